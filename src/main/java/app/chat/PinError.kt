package app.chat

/** What the sign-up's PIN step shows under the field: nothing, the rule a first PIN breaks, or a confirmation that differs. */
enum class PinError { NONE, SEQUENCE, REPEATED_DIGIT, DATE, MISMATCH }
