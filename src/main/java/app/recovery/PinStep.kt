package app.recovery

/** Where the recovery PIN step stands; BLOCKED, NEW_PIN and NEW_PIN_CONFIRM get their own title. */
enum class PinStep { EDITING, CHECKING, WRONG, BLOCKED, FAILED, NEW_PIN, NEW_PIN_CONFIRM }
