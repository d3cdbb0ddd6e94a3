/*
 * Keeps per-room archive markers and a set of synced rooms in step with the incoming chat list,
 * and saves both through the archive store. The stored state is read once, at construction. After
 * that, updateChats works out each room's new marker and synced flag through decide and writes
 * them back only when something changed. Rooms whose decision needs a tag write go to
 * publishUpdate instead, which launches one update per room on the main dispatcher; seenIds,
 * deferredRooms and pendingUpdates keep such rooms out of later passes. A failed read or write
 * sets loading, after which updateChats only records chatItems.
 */
package app.chat3

import app.dalbera.model.ArchiveStore
import app.dalbera.ui.BipeArchiveDecision
import app.chat2.SuspendTasks
import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timestamps.isValidTimestamp

class ChatListStore(
    archiveStore: ArchiveStore,
    val session: AccountSession,
    scope: CoroutineScope,
) {
    internal val chatApi: ArchiveStore = archiveStore

    // Child of the caller's scope, so it is cancelled together with it.
    internal val scope: CoroutineScope =
        CoroutineScope(scope.coroutineContext + SupervisorJob(scope.coroutineContext[Job]))
    private var refreshJob: Job? = null

    internal val chatsState = MutableStateFlow(emptyMap<String, Long>())
    val chats: StateFlow<Map<String, Long>> = chatsState.asStateFlow()

    // Set when reading or writing the archive store failed; cleared by a successful read.
    private var hasError = false

    // When set, incoming chat lists and room actions are ignored.
    var paused = false

    private val loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    // Room ids marked as synced in the archive store.
    internal var pinnedIds: Set<String> = emptySet()

    // Latest chat list passed to updateChats.
    internal var chatItems: List<ChatSummary> = emptyList()

    private val pendingEvents = LinkedHashMap<String, RoomAction>()

    // Latest action for rooms that already have an update launched.
    internal val deferredRooms = LinkedHashMap<String, RoomAction>()

    // Rooms with an update launched; updateChats skips them.
    internal val seenIds = LinkedHashSet<String>()

    // Expected low-priority state per room; the room is skipped until the chat list matches it.
    internal val pendingUpdates = LinkedHashMap<String, EchoState>()

    init {
        // Runs after every property initializer above, which restoreState relies on; placing this
        // block earlier would read fields not yet set.
        restoreState()
    }

    /**
     * Does nothing while paused or when the room already has an update launched, since seenIds.add
     * both checks and claims the room. Each launch receives the previous refreshJob and then
     * becomes the new one.
     */
    internal fun publishUpdate(action: RoomAction) {
        if (paused || !seenIds.add(action.roomId)) return
        val previousJob = refreshJob
        refreshJob = scope.launch(Dispatchers.Main, block = SuspendTasks(previousJob, this@ChatListStore, action))
    }

    fun updateChats(chats: List<ChatSummary>) {
        if (paused) return
        // Kept even while loading, so the latest list is recorded although it is not applied.
        chatItems = chats
        if (loadingState.value) return
        val current = chatsState
        // Works on copies, so the published flow and pinnedIds change only after a successful
        // write.
        val archived = LinkedHashMap(current.value)
        val synced = pinnedIds.toMutableSet()
        for (chat in chats) {
            val roomId = chat.roomId
            val lowPriority = chat.isLowPriority
            if (roomId in seenIds) continue
            val echo = pendingUpdates[roomId]
            // A room with an expected echo is skipped until its low-priority flag equals the
            // expected archived value; then the expectation is dropped and the room is processed
            // normally.
            if (echo != null) {
                if (echo.archived == lowPriority) {
                    pendingUpdates.remove(roomId)
                } else continue
            }
            val marker = archived[roomId]
            val decision = decide(marker, chat.lastActivity, chat.latestIncomingMs, roomId in synced, lowPriority)
            val newMarker = decision.marker
            val tagWrite = decision.tagWrite
            // A tag write is left to the launched update, so this pass changes neither the room's
            // marker nor its synced flag.
            if (tagWrite != null) {
                publishUpdate(RoomAction(roomId, tagWrite, newMarker))
                continue
            }
            if (newMarker == null) archived.remove(roomId) else archived[roomId] = newMarker
            if (decision.synced) synced += roomId else synced -= roomId
        }
        // Skips the write when neither the map nor the set changed, for example when every room
        // keeps its marker.
        if (archived == current.value && synced == pinnedIds) return
        try {
            chatApi.writeArchive(
                archived,
                synced,
            )
            current.value = archived
            pinnedIds = synced
        } catch (e: Exception) {
            // Loading now stays set, so later calls return at the loading check.
            hasError = true; loadingState.value = true
        }
    }

    /**
     * BipeArchiveDecision takes the new marker, the synced flag and the tag write, where null
     * means none. With a valid marker: a synced room that is not low priority clears everything.
     * Valid incoming activity newer than the marker also clears it, asking for a false tag write
     * if the room is low priority. Otherwise the marker is kept, synced follows lowPriority, and a
     * true tag write is requested when the room is not low priority. Without a valid marker, a
     * low-priority room gets the larger valid stamp: lastActivity 500 and latestIncoming 700 give
     * 700, with an invalid stamp counting as 0.
     */
    private fun decide(
        marker: Long?,
        lastActivity: Long?,
        latestIncoming: Long?,
        hasSync: Boolean, lowPriority: Boolean,
    ): BipeArchiveDecision = when {
        isValidTimestamp(marker) -> when {
            hasSync && !lowPriority -> BipeArchiveDecision(null, false, null)
            // Newer incoming activity than the stored marker clears it.
            isValidTimestamp(latestIncoming) && latestIncoming!! > marker!! -> BipeArchiveDecision(null, false, if (lowPriority) false else null)
            else -> BipeArchiveDecision(marker!!, lowPriority, if (lowPriority) null else true)
        }
        else -> BipeArchiveDecision(
            if (lowPriority) {
                maxOf(
                    if (isValidTimestamp(lastActivity)) lastActivity!! else 0L,
                    if (isValidTimestamp(latestIncoming)) latestIncoming!! else 0L,
                )
            } else null,
            lowPriority, null,
        )
    }

    private fun restoreState() {
        try {
            val snapshot = chatApi.readArchive()
            // The unchecked casts assume the snapshot holds String keys with Long values and a set
            // of String room ids.
            chatsState.value = snapshot.markers as Map<String, Long>; pinnedIds = snapshot.syncedRooms as Set<String>; hasError = false
        } catch (e: Exception) {
            hasError = true
        }
        // Loading is set if the read failed or any events are pending.
        loadingState.value = hasError || pendingEvents.isNotEmpty()
    }

    fun handleEvent(chat: ChatSummary, archive: Boolean) {
        val roomId = chat.roomId
        // A missing or negative activity becomes 0.
        val activity = (chat.lastActivity ?: 0L).coerceAtLeast(0L)
        // 2^53 - 1, the largest integer a double holds exactly; larger stamps are not kept.
        val marker = if (archive) if (activity <= 9_007_199_254_740_991L) activity else null else null
        val action = RoomAction(
            roomId, archive,
            marker,
        )
        pendingEvents.remove(roomId)
        // An action for a room that already has an update launched is parked in deferredRooms,
        // replacing any earlier one, instead of launching a second update.
        if (roomId in seenIds) {
            deferredRooms[roomId] = action
        } else publishUpdate(action)
    }

}
