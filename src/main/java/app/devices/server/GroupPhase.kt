package app.devices.server

/** The homeserver's web sign-in (UseCaseRegistry.login) still asks for the password once the form is posted. */
sealed class GroupPhase(message: String) : Exception(message) {
    object PASSWORD_REQUIRED : GroupPhase("the sign-in page still asks for the password")
}
