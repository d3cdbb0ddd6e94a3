package app.timeline

/**
 * Someone who has read up to a message: their identity plus when they read it.
 */
data class ReceiptReader(
    val userId: String,
    val name: String,
    val avatarUrl: String?,
    val readAt: Long?,
    val nameAmbiguous: Boolean,
)
