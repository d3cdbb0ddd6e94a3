package app.timeline

/** Timeline event for the message [eventId], sent at [sentAt]. */
data class TimestampEvent(
    val eventId: String,
    val sentAt: Long,
)
