package app.chat

/** Progress of creating the account: attesting the device, creating it, signing in, done or failed. */
enum class CreateState { ATTESTING, CREATING, SIGNING_IN, DONE, FAILED }
