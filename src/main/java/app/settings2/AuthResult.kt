package app.settings2

/** Result of [DeviceAuth.verifyUserAuth]. */
enum class AuthResult { PASSED, FAILED, NO_SCREEN_LOCK }
