package app.settings2

/** How [DeviceAuth.verifyUserAuth] checks the user: biometrics, the account PIN, or not at all. */
enum class ScreenLockType { BIOMETRICS, ACCOUNT_PIN, NONE }
