package app.settings

/** A way an account can be verified with. */
enum class VerificationMethod { EMAIL, LINKED_ACCOUNT, RECOVERY_KEY }
