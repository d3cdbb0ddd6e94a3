package app.people

/** Why opening a conversation with someone failed; ErrorCodeException carries one. */
enum class SendGreetingAction { INVITE_REFUSED, LIMIT_EXCEEDED, NOT_FOUND }
