package app.room2

/** Where a batch of invites stands: still sending, or done. */
enum class SendStatusMapper { SENDING, DONE }
