/*
 * Builds a yearly recap of the user's own messages by walking each room's timeline backwards page
 * by page, collecting items through a diff listener, and handing the event items to
 * OwnMessageStats. loadRecap picks the rooms, runs loadItems on each in turn, and publishes
 * progress through the state flow, ending in EMPTY or DONE with the built YearRecap. A room whose
 * history could not be read back far enough marks the recap as partial. close cancels whatever is
 * held in job.
 */
package app.chat2

import app.chat3.RoomListStore
import app.matrix.AccountSession
import java.time.LocalDate
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TimelineItem

/**
 * Caps backward paging at 40 pages of 50 events, about 2,000 events per room, before the room is
 * treated as not fully read.
 */
private const val MAX_PAGES_PER_ROOM = 40
private const val PAGE_SIZE: UShort = 50u
private const val PAGE_DELAY_MS = 100L
private const val ROOM_DELAY_MS = 200L

internal class TimelineLoader(
    val session: AccountSession,
    val roomListStore: RoomListStore?,
    val scope: CoroutineScope
) {
    internal var job: Job? = null

    // In January the previous year is still the one looked at.
    private val seasonYear: Int = run {
        val today = LocalDate.now()
        // A run in January of year Y covers Y − 1, so the recap can still report the year that
        // just ended.
        if (today.monthValue == 1) today.year - 1 else today.year
    }

    /**
     * Starts in READING with 0 of 0 rooms and no recap.
     */
    private val state = MutableStateFlow(RecapState(RecapStage.READING, 0, 0, null))
    val readOnlyState = state.asStateFlow()

    fun close() {
        job?.cancel()
    }

    // The chat list's rooms when a list is given, else every room of the client.
    private suspend fun rooms(): List<Room> {
        val listed = roomListStore?.roomSummaries?.value
        return if (listed != null) {
            listed.mapNotNull { runCatching { session.client.getRoom(it.roomId) }.getOrNull() }
        } else {
            runCatching { session.client.rooms() }.getOrDefault(emptyList())
        }
    }

    internal suspend fun loadRecap() {
        val stats = OwnMessageStats(session.userId, seasonYear)
        val rooms = rooms()
        // Publishes the room total before the loop so progress reads as roomsDone out of
        // rooms.size.
        state.value = RecapState(RecapStage.READING, 0, rooms.size, null)
        rooms.forEachIndexed { index, room ->
            loadItems(room, stats)
            // copy keeps the stage and total and only advances the done count.
            state.value = state.value.copy(roomsDone = index + 1)
        }
        val recap = buildRecap(stats)
        state.value = RecapState(if (recap == null) RecapStage.EMPTY else RecapStage.DONE, rooms.size, rooms.size, recap)
    }

    // Null when the user sent nothing in the year.
    private fun buildRecap(stats: OwnMessageStats): YearRecap? {
        if (stats.total == 0) return null
        // The room with the most own messages; null when countByRoom is empty.
        val topRoomId = stats.countByRoom.maxByOrNull { it.value }?.key
        // Prefers the chat list's summary name, then the client room's display name; null if both
        // are missing or fail.
        val topChatName = topRoomId?.let { id ->
            roomListStore?.findSummary(id)?.name ?: runCatching { session.client.getRoom(id)?.displayName() }.getOrNull()
        }
        // The most used reaction; a tie goes to the one used last.
        val topReaction = stats.reactionStats.entries
            .maxWithOrNull(compareBy<Map.Entry<String, Pair<Int, Long>>> { it.value.first }.thenBy { it.value.second })
            ?.key
        return YearRecap(
            year = seasonYear,
            messagesSent = stats.total,
            activeDays = stats.activeDates.size,
            people = stats.ownRoomCount,
            topChatName = topChatName,
            topReaction = topReaction,
            longestVoiceMillis = stats.maxAudioMillis,
            byMonth = stats.monthCounts.toList(),
            byHour = stats.hourCounts.toList(),
            byWeekday = stats.weekdayCounts.toList(),
            isPartial = stats.hasUndecryptable,
        )
    }

    suspend fun loadItems(room: Room, stats: OwnMessageStats) {
        try {
            val dm = runCatching { room.roomInfo().isDm }.getOrDefault(false)
            room.timeline().use { timeline ->
                val items = ArrayList<Any?>()
                // The listener fills items from timeline diffs while paging runs, so every read of
                // items below holds its lock.
                val handle = timeline.addListener(TimelineDiffListener(0, items))
                try {
                    var hitStart = false
                    for (page in 0 until MAX_PAGES_PER_ROOM) {
                        // Null means paging threw: the room is flagged partial and paging stops.
                        // True means the start of the room's history was reached.
                        val done = runCatching { timeline.paginateBackwards(PAGE_SIZE) }.getOrNull()
                        if (done == null) {
                            stats.hasUndecryptable = true
                            hitStart = true
                            break
                        }
                        delay(PAGE_DELAY_MS)
                        if (done) {
                            hitStart = true
                            break
                        }
                        val oldest = synchronized(items) {
                            // The first event item with a timestamp; once it is older than the
                            // year's start, further pages are not requested.
                            items.firstNotNullOfOrNull { (it as TimelineItem).asEvent()?.timestamp?.toLong() }
                        }
                        if (oldest != null && oldest < stats.startMillis) {
                            hitStart = true
                            break
                        }
                    }
                    // Pages ran out before the start of history or the year boundary, so messages
                    // may be missing.
                    if (!hitStart) stats.hasUndecryptable = true

                    delay(ROOM_DELAY_MS)
                    val eventItems = synchronized(items) { items.mapNotNullTo(ArrayList()) { (it as TimelineItem).asEvent() } }
                    stats.recordTimeline(room.id(), dm, eventItems)
                } finally {
                    // Removes the listener on every exit, including failures.
                    handle.cancel()
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so cancelling the job stops the load instead of being counted as a failed
            // room.
            throw e
        } catch (_: Exception) {
            // Any other failure leaves the room counted as done but flags the recap as partial.
            stats.hasUndecryptable = true
        }
    }
}
