/*
 * Briefly waits for timeline rows, then asks the host to focus an event.
 */
package app.timeline

import kotlinx.coroutines.delay

private class WaitForRoomCoroutine(
    private val targetEventId: String?,
    private val host: RoomTimelineViewModel,
) {
    suspend fun run() {
        val eventId = targetEventId ?: return
        // At most 20 waits of 250 ms, up to 5 seconds; focus is requested even if rows never
        // appear.
        repeat(20) {
            if (host.timelineRowsState.value.isEmpty()) delay(250)
        }
        host.requestEventFocus(eventId)
    }
}
