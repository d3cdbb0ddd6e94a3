package app.verification

/** First step of encryption setup: the introduction, a new phone to verify, or saved. */
enum class IntroStep { INTRO, NEW_PHONE, SAVED }
