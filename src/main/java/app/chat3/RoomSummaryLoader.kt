package app.chat3

import android.os.SystemClock
import app.agenda.WorkNotesRoomCache
import app.dalbera.model.EventType
import app.dalbera.model.Row
import app.dalbera.model.SdkLatest
import app.timeline.DraftManager
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Room

/**
 * Builds the chat list rows from the session's rooms, merging the SDK's latest-message data with
 * locally cached timeline events, then publishes the result.
 */
class RoomSummaryLoader(
    private val model: ChatListModel,
    private val rooms: ArrayList<Room>
) {

    suspend fun load() {
        val s = model.session
        val me = s.userId
        val hiddenDmRoomId = DraftManager.roomIdsByUser[me]
        val workNotesRoomId = WorkNotesRoomCache.roomIdsByUser[me]
        // Drops the account-data room, this user's hidden draft DM room and work-notes rooms; when
        // no id is stored for the user, that comparison excludes nothing.
        val filteredRooms = rooms.filter { room ->
            room.id() != model.accountDataSource.accountRoomId && room.id() != hiddenDmRoomId && room.id() !in workNotesRoomId.orEmpty()
        }
        val summaries = ArrayList<ChatSummary>()
        for (r in filteredRooms) {
            // Rooms for which no summary can be built are left out of the list.
            val summary = model.buildRoomSummary(r) ?: continue
            summaries.add(summary)
        }
        val visibleSummaries = DmRoomRepository.filterVisibleRooms(summaries, s)

        // ── Preview lookups ────────────────────────────────────────────────────
        val cache      = model.previewCache
        val ownedCache = model.roomPreviewUpdater
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so weekly counts cover the last seven days of
        // wall-clock time.
        val cutoff7d   = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1_000L

        val final = visibleSummaries.map { summary ->
            val roomId      = summary.roomId
            val sdkTs       = summary.lastActivity
            val sdkPreview  = if (sdkTs != null) SdkLatest(previewText = summary.lastMessage, timestampMs = sdkTs, isIncoming = summary.latestIncomingMs != null) else null

            val cachedEvts  = ownedCache.timelinesByRoom[roomId]
            // A room with no cached list at all is handled separately below, as it is always
            // queued.
            val needsReload = cachedEvts?.isEmpty() == true || roomId in ownedCache.dirtyRoomIds
            // A reload requested within 30,000 ms of the room's handle time is held back.
            val isFresh     = needsReload && (
                ownedCache.handlesByRoom[roomId]?.let { SystemClock.elapsedRealtime() - it <= 30_000L } ?: false
            )

            // Queue the room for loading and start the loader job if it is not running.
            if ((cachedEvts == null || (needsReload && !isFresh)) && roomId !in ownedCache.mutex) {
                // The membership check keeps each room queued at most once.
                ownedCache.mutex.addLast(roomId)
                val job = ownedCache.loadJob
                // A running loader job is never restarted; the room is only appended.
                if (job == null || !job.isActive) {
                    ownedCache.loadJob = ownedCache.scope.launch { ownedCache.processPendingRooms() }
                }
            }

            val localEvts   = cachedEvts ?: emptyList()
            val oldCached   = cache[roomId]

            val candidates  = localEvts
                .filter { it.kind == EventType.MESSAGE && it.previewText != null }
            // Prefers messages that are not own state lines, falling back to the newest candidate
            // when every candidate is one.
            val message = candidates
                .filter { !it.isOwn || !it.isStateLine }
                .maxByOrNull { it.timestampMs }
                ?: candidates.maxByOrNull { it.timestampMs }
            // Without a local message, the previous cached row is kept.
            val eventPreview = message?.toRow() ?: oldCached

            // Merge with SDK.
            val sdk = sdkPreview

            val updated: Row = when {
                sdk != null -> {
                    val sdkText = sdk.previewText
                    val sdkTs_ = sdk.timestampMs
                    // A local message wins only when strictly newer; on equal timestamps the SDK
                    // entry is used.
                    when {
                        message != null && message.timestampMs > sdkTs_ -> {
                            // Event timeline message is newer: use it.
                            eventPreview!!
                        }
                        message != null && (!message.isOwn || !message.isStateLine) && localEvts.any {
                            it.isOwn && it.isStateLine && it.previewText != null && it.timestampMs >= sdkTs_
                        } -> {
                            // A local own state-line event is at least as new as the SDK entry:
                            // keep the timeline message preview.
                            eventPreview!!
                        }
                        sdkText == null && eventPreview?.previewText != null -> {
                            // SDK has a timestamp but no text: keep the known text
                            // instead of wiping the preview line.
                            Row(sdkTs_, eventPreview.previewText, eventPreview.latestIncomingMs)
                        }
                        else -> {
                            // The SDK timestamp counts as incoming only when the entry is incoming
                            // and has text.
                            Row(sdkTs_, sdkText, if (sdk.isIncoming && sdkText != null) sdkTs_ else null)
                        }
                    }
                }
                message != null -> {
                    // No SDK data: build from event timeline, applying cache merge guard.
                    val evPrev = message.toRow()
                    // Keeps the timestamp from moving backwards: a message at 1,000 with a cached
                    // row at 1,500 gives 1,500, with the message's text.
                    val maxTs = maxOf(message.timestampMs, oldCached?.timestampMs ?: 0L)
                    Row(maxTs, evPrev.previewText, evPrev.latestIncomingMs)
                }
                else -> {
                    // Neither available: carry forward only.
                    val maxTs = (listOfNotNull(oldCached?.timestampMs) + localEvts.map { it.timestampMs }).maxOrNull()
                    Row(
                        timestampMs = maxTs,
                        previewText = oldCached?.previewText,
                        latestIncomingMs = oldCached?.latestIncomingMs
                    )
                }
            }

            // A row with no timestamp is never cached, so an earlier entry stays.
            if (updated.timestampMs != null) cache[roomId] = updated

            // Quick-reply options, enabled flag and weekly count come only from the room's state slot;
            // without a slot there are no options and no active indicator.
            val slot            = ownedCache.statesByRoom[roomId]
            val displayTs       = updated.timestampMs
            val displayText     = updated.previewText
            val displayIncoming = updated.latestIncomingMs
            val displayOptions: List<String> = slot?.options ?: emptyList()
            val displayEnabled: Boolean      = slot?.enabled == true
            // Entries exactly at the cutoff are counted.
            val displayCount    = slot?.entries?.count { it >= cutoff7d } ?: 0

            summary.copy(
                lastMessage     = displayText,
                lastActivity    = displayTs,
                latestIncomingMs = displayIncoming,
                recentMessages  = displayOptions,
                lastFromOther   = displayEnabled,
                messagesPerWeek = displayCount,
            )
        }


        // The state holder is updated before the new list is published and the status refreshed.
        model.roomStateHolder.updateChats(final)
        model._roomSummaries.value = final
        model.updateListStatus()
    }
}
