package app.settings2

/** State of setting a new PIN. */
enum class PinStatus { ENTERING, SAVING, DONE, FAILED }
