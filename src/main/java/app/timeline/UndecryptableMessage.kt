package app.timeline

/** A message that couldn't be decrypted, as its bubble shows it: who sent it, why it can't be read, the sender's device and when. */
data class UndecryptableMessage(
    val senderName: String,
    val isOwn: Boolean,
    val reason: UtdReason?,
    val deviceName: String?,
    val timestamp: Long,
)
