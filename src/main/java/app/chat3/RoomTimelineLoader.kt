package app.chat3

import app.appearance.ProfileNames
import app.dalbera.model.EventType
import app.dalbera.model.LocalEvent
import app.appearance.applyUpdate
import app.appearance.fromTimelineDiff
import app.notifications.TimelineDiffListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedDeque
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Builds timeline snapshots for rooms and keeps per-room caches.
 */
internal class RoomTimelineLoader(
    internal val client: Client,
    internal val scope: CoroutineScope,
    private val onRefresh: (TimelineItemContent, Boolean, String, String, Boolean) -> String?,
    private val getSummary: (String) -> ChatSummary?,
) {
    // Each room's rendered events, times of load, and list states, as RoomSummaryLoader reads them;
    // concurrent, since the loads and the row builds run on different threads.
    internal val timelinesByRoom = ConcurrentHashMap<String, List<LocalEvent>>()
    private val itemsByRoom = LinkedHashMap<String, ArrayList<TimelineItem>>()
    internal val handlesByRoom = ConcurrentHashMap<String, Long>()
    internal val dirtyRoomIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    internal val statesByRoom = ConcurrentHashMap<String, ListState>()
    val loadedRooms = LinkedHashMap<String, UiState>()
    // The rooms waiting for a load, in order.
    internal val mutex = ConcurrentLinkedDeque<String>()
    var refreshJob: Job? = null
    var loadJob: Job? = null
    var pendingLoad: Boolean = false
    var onUpdated: (() -> Unit)? = null

    // Each room's incomplete snapshots in a row, and whether any was (app.timeline.SessionSuspendLambda,
    // case 2, works the queue above in batches).
    internal val retryCounts = ConcurrentHashMap<String, Int>()
    internal var hadIncomplete = false
    internal var onRoomTexts: ((Room, String, String) -> Unit)? = null

    /** The rooms whose last snapshot was incomplete, retried by the next refresh. */
    internal val handles: MutableSet<String> get() = dirtyRoomIds

    /** The delayed refresh (BackgroundJob kind 0), started when the queue runs dry while rooms await a retry. */
    internal var primaryJob: Job?
        get() = refreshJob
        set(value) {
            refreshJob = value
        }

    /** After each batch of snapshots, and after the delayed refresh's wait, the list reads them anew. */
    internal val onBatchDone: () -> Unit = {
        pendingLoad = mutex.isNotEmpty()
        onUpdated?.invoke()
    }

    internal fun dataStore() = onBatchDone()

    internal companion object {
        /** fetchSnapshot in its compiled form, the continuation last (SessionSuspendLambda case 2). */
        @Suppress("UNCHECKED_CAST")
        fun fetchSnapshot(loader: RoomTimelineLoader, room: Room, continuation: Continuation<*>): Any? =
            suspend { loader.fetchSnapshot(room) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<UiState>)
    }

    /** No load is waiting. */
    val isReady: Boolean get() = !pendingLoad

    /**
     * Fetch the current timeline snapshot for a specific room.
     * Returns the rendered events, the decryption-error flag, the reply candidate of a
     * direct chat and the list state; an empty state if loading fails.
     */
    suspend fun fetchSnapshot(room: Room): UiState {
        // If the room info can't be read, the room is treated as not a direct chat, so no reply
        // candidate is built.
        val isDmRoom = try {
            room.roomInfo().isDm
        } catch (_: Throwable) {
            false
        }
        return try {
            // use closes the timeline once the snapshot is built, on success and on failure alike.
            room.timeline().use { timeline ->
                val items = ArrayList<Any?>()
                val diffs = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
                // The subscription is cancelled at once, so the snapshot is one-shot and later
                // diffs are not followed.
                timeline.addListener(
                    TimelineDiffListener(diffs)
                ).cancel()
                diffs.tryReceive().getOrNull()?.forEach { items.applyUpdate(it.fromTimelineDiff()) }

                // Reads under the lock of the same list that was handed to the listener.
                val snapshot = synchronized(items) {
                    // Items for which asEvent() returns null are left out of every result below.
                    val eventItems = items.mapNotNull { (it as TimelineItem).asEvent() }
                    val renderedEvents = eventItems.map { event ->
                        val previewText = onRefresh(
                            event.content,
                            event.isOwn,
                            ProfileNames.displayNameFor(event.senderProfile, event.sender),
                            room.id(),
                            isDmRoom,
                        )
                        val eventType = when (event.content) {
                            is TimelineItemContent.MsgLike,
                            is TimelineItemContent.RtcNotification,
                            is TimelineItemContent.CallInvite -> EventType.MESSAGE

                            is TimelineItemContent.RoomMembership,
                            is TimelineItemContent.State -> {
                                // Membership and state changes count as messages only when the
                                // formatter produced preview text for them.
                                if (previewText != null) EventType.MESSAGE else EventType.OTHER
                            }

                            else -> EventType.OTHER
                        }
                        LocalEvent(
                            event.timestamp.toLong(),
                            eventType,
                            previewText,
                            event.isOwn,
                            event.content is TimelineItemContent.RoomMembership ||
                                event.content is TimelineItemContent.State
                        )
                    }
                    // In direct chats: the latest event from the other side, as (event id, sender)
                    val replyCandidate = if (isDmRoom) {
                        // The latest event not sent by this account; one that has only a
                        // transaction id yields no candidate.
                        eventItems.lastOrNull { !it.isOwn }?.let { event ->
                            val eventIdStr = (event.eventOrTransactionId as? EventOrTransactionId.EventId)?.eventId
                            if (eventIdStr != null) Pair(eventIdStr, event.sender) else null
                        }
                    } else {
                        null
                    }
                    // These are the same three kinds that always map to MESSAGE, so membership and
                    // state lines never affect timestamps or the read flag.
                    val messageEvents = eventItems.filter {
                        it.content is TimelineItemContent.MsgLike ||
                            it.content is TimelineItemContent.RtcNotification ||
                            it.content is TimelineItemContent.CallInvite
                    }
                    // isFullyRead is false for an empty message list, since null is not equal to
                    // false. Snippets are the first three message previews in timeline order, so
                    // of five messages only the oldest three are kept.
                    UiState(
                        renderedEvents,
                        eventItems.any { event ->
                            (event.content as? TimelineItemContent.MsgLike)
                                ?.content
                                ?.kind is MsgLikeKind.UnableToDecrypt
                        },
                        replyCandidate,
                        ListState(
                            ArrayList(messageEvents.map { it.timestamp.toLong() }),
                            messageEvents.lastOrNull()?.isOwn == false,
                            renderedEvents
                                .filter { it.kind == EventType.MESSAGE && !it.isStateLine }
                                .mapNotNull { it.previewText }
                                .take(3)
                        )
                    )
                }
                snapshot
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into an empty state.
            throw e
        } catch (_: Exception) {
            // Any other failure yields the default UiState rather than an exception.
            UiState()
        }
    }

    /**
     * Drop the cached timeline, handle and snapshot of a room.
     */
    fun forgetRoom(roomId: String) {
        timelinesByRoom.remove(roomId)
        handlesByRoom.remove(roomId)
        loadedRooms.remove(roomId)
    }
}
