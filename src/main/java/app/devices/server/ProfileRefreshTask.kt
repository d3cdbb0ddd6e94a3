package app.devices.server

/** The device's consent (UseCaseRegistry.checkConsent) was posted, and the page still asks for it or for the password. */
sealed class ProfileRefreshTask(message: String) : Exception(message) {
    object CONSENT_REQUIRED : ProfileRefreshTask("the consent page still asks for consent")
}
