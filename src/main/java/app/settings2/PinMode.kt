package app.settings2

/** Step of creating a PIN: typed once, then confirmed. */
enum class PinMode { CREATE, CONFIRM }
