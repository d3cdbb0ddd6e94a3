package app.verification

/** Phase of importing a typed recovery key. */
enum class SendGreetingAction { EDITING, CHECKING, WRONG_KEY, FAILED, DONE }
