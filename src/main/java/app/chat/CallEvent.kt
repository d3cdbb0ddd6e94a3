package app.chat

/** The email step: choosing between an email and a linked account, or typing the email. */
enum class CallEvent { CHOOSE, EMAIL }
