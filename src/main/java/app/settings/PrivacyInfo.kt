package app.settings

/** The ways the account can be verified with, in the order the settings show them. */
data class PrivacyInfo(val methods: List<VerificationMethod>)
