package app.settings

/** The ways the account can be verified with ([accounts], the ways back that the sign-out sheet lists), in the order the settings show them. */
data class PrivacyInfo(val accounts: List<VerificationMethod>)
