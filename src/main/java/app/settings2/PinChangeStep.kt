package app.settings2

/** The steps of changing the account PIN. */
enum class PinChangeStep { CHECKING, CONFIRM_IDENTITY, ENTER_PIN, SAVING, FAILED, DONE }
