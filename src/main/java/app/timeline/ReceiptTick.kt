package app.timeline

/** The tick an own message shows: sent, delivered to the peer's device, or read. */
enum class ReceiptTick { SENT, DELIVERED, READ }
