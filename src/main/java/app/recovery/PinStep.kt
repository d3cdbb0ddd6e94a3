package app.recovery

/** Where the recovery PIN step stands; BLOCKED, NEW_PIN and CONFIRM get their own title. */
enum class PinStep { EDITING, CHECKING, WRONG, BLOCKED, FAILED, NEW_PIN, CONFIRM }
