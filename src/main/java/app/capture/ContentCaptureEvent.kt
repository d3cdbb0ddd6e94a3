package app.capture

import app.people.AutofillHolder

/**
 * A content capture event: its id, timestamp, type and the optional view structure.
 */
data class ContentCaptureEvent(
    val id: Int,
    val timestamp: Long,
    val type: EmoteRoom,
    val structureCompat: AutofillHolder?
)
