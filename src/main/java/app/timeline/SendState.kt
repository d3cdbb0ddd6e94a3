package app.timeline

/** Where an own message stands in the send queue. */
enum class SendState { SENDING, SENT, FAILED }
