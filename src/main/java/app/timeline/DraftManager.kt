/*
 * Keeps one process-wide record of an account's drafts room and the drafts read from it. init gets
 * the room id from account data, falling back to a copy cached in SharedPreferences under
 * "room_<userId>". It then stores the session, opens the room's timeline and starts a listener
 * whose diffs are folded into a local list. Each batch calls saveDraft, which publishes the event
 * ids as pendingIds, reads them and writes the result. sendDraft and redactMessage work only once
 * that timeline exists. reset drops the listener and timeline, so init must run again before
 * drafts follow a room.
 */
package app.timeline

import android.content.Context
import app.appearance.applyUpdate
import app.appearance.fromTimelineDiff
import app.identity.Identities
import app.matrix.AccountSession
import app.notifications.TimelineDiffListener
import app.rooms.RoomIdParser
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineItem
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal object DraftManager {
    /**
     * Left internal and mutable so other classes in the module can update composer state; outside
     * readers use state.
     */
    internal val stateFlow = MutableStateFlow(ComposerState())
    val state: StateFlow<ComposerState> = stateFlow.asStateFlow()
    /**
     * Goes up by one each time loadDraft stores a new drafts room id for a user.
     */
    private val countFlow = MutableStateFlow(0L)
    val countState: StateFlow<Long> = countFlow.asStateFlow()
    /**
     * Maps user id to drafts room id, filled from SharedPreferences and from account data.
     */
    private val drafts = ConcurrentHashMap<String, String>()

    /** Each account's drafts room (the chat search leaves it out). */
    internal val roomIdsByUser: Map<String, String> get() = drafts
    /**
     * SupervisorJob keeps one failing launch from cancelling the others; Main.immediate runs
     * launches at once when already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Random per process; reset passes it to releaseSubscriptions through setOwner.
     */
    private val instanceId = UUID.randomUUID().toString()
    internal var currentSession: AccountSession? = null
    private var currentRoomId: String? = null
    private var timeline: Timeline? = null
    private var timelineTask: TaskHandle? = null
    private var collectJob: Job? = null
    private val pendingRoomIds = mutableListOf<String>()
    private var draftsLoaded = false
    private var noNameLabel: String = ""

    /**
     * The listener handle and collecting job are cancelled before the timeline is dropped, so no
     * later diff rewrites the cleared state. userId, sendingEventId and showsNothingSent stay as
     * they are.
     */
    fun reset() {
        timelineTask?.cancel()
        timelineTask = null
        collectJob?.cancel()
        collectJob = null
        timeline = null
        currentRoomId = null
        pendingRoomIds.clear()
        stateFlow.update { it.copy(drafts = emptyList(), pendingIds = emptyList(), mentions = emptyMap(), failedEventId = null) }
        currentSession?.setOwner(instanceId)
    }

    fun markNothingSentShown(context: Context) {
        // Returns early so SharedPreferences is written only on the first change from shown to
        // hidden.
        if (!stateFlow.value.showsNothingSent) return
        stateFlow.update { it.copy(showsNothingSent = false) }
        context.applicationContext.getSharedPreferences("assistant_drafts", Context.MODE_PRIVATE)
            .edit().putBoolean("nothing_sent_shown", true).apply()
    }

    /**
     * False for a user with no known drafts room, since the lookup gives null.
     */
    fun isDraftForRoom(roomId: String, userId: String) = drafts[userId] == roomId

    /**
     * Returns before room setup finishes; setup runs as a launch on the main scope.
     */
    fun init(context: Context, session: AccountSession) { noNameLabel = context.getString(R.string.bipe_dm_no_name); scope.launch { getOrCreateBipeVoiceRoomId(session, context) } }

    suspend fun redactMessage(context: Context, draft: Draft) {
        val tl = timeline ?: return
        // A draft that is being sent is not redacted; failures of redactEvent are swallowed below.
        if (stateFlow.value.sendingEventId == draft.eventId) return
        markNothingSentShown(context)
        runCatching { tl.redactEvent(EventOrTransactionId.EventId(draft.eventId), reason = null) }
    }

    suspend fun loadDraft(context: Context?, session: AccountSession): String? {
        // draftsLoaded is set before reading, so cached ids load only once per process.
        // putIfAbsent lets ids already in memory win over stored ones.
        if (context != null && !draftsLoaded) {
            draftsLoaded = true
            val prefs = context.applicationContext.getSharedPreferences("assistant_drafts", Context.MODE_PRIVATE)
            prefs.all.forEach { (key, value) -> if (key.startsWith("room_") && value is String) drafts.putIfAbsent(key.removePrefix("room_"), value) }
            stateFlow.update { it.copy(showsNothingSent = !prefs.getBoolean("nothing_sent_shown", false)) }
        }
        // When reading account data throws or parsing gives null, the cached id for this user is
        // returned, which may be null.
        val remote = runCatching { session.client.accountData("chat.bipe.drafts_room") }.getOrNull().let(RoomIdParser::parse) ?: return drafts[session.userId]
        // put returns the old value, so the id is persisted and counted only when it changed. On a
        // first load, null differs from remote and the count goes 0 to 1; a repeat load of the
        // same id writes nothing.
        if (drafts.put(session.userId, remote) != remote) {
            context?.applicationContext?.getSharedPreferences("assistant_drafts", Context.MODE_PRIVATE)?.edit()?.putString("room_${session.userId}", remote)?.apply()
            countFlow.update { it + 1 }
        }
        return remote
    }

    /**
     * Sends [draft] into its room (SendTimelineMessage), one draft at a time, as the first commit's
     * LambdaDispatcher (kind 1, out) does; without the drafts room's session and timeline nothing
     * is sent.
     */
    fun sendDraft(context: Context, draft: Draft) {
        // Both must already be set by init.
        val session = currentSession ?: return
        val timeline = timeline ?: return
        // Compare-and-set retry: if another update changes state between the read and the write,
        // the loop reads again. Once any sendingEventId is set, it returns without sending.
        while (true) {
            val old = stateFlow.value
            if (old.sendingEventId != null) return
            if (stateFlow.compareAndSet(old, old.copy(sendingEventId = draft.eventId, failedEventId = null))) break
        }
        scope.launch { SendTimelineMessage(context, session, draft, timeline)() }
    }

    /** The rooms that [owner] (this manager) kept subscribed for its drafts are let go. */
    private fun AccountSession.setOwner(owner: String) = releaseSubscriptions(owner)

    /**
     * Follows the account's drafts room, which DeviceSync makes: the session, the room's id (read
     * from the account data by loadDraft) and its timeline, from which a sent draft is redacted.
     * Null while the account has none.
     */
    private suspend fun getOrCreateBipeVoiceRoomId(session: AccountSession, context: Context): String? {
        // With no room id, the session, room and timeline stay as they were.
        val roomId = loadDraft(context, session) ?: return null
        currentSession = session
        currentRoomId = roomId
        stateFlow.update { it.copy(userId = session.userId) }
        // If getRoom gives null or timeline() throws, timeline stays null and no listener starts,
        // so sending and redaction return early.
        timeline = runCatching { session.client.getRoom(roomId)?.timeline() }.getOrNull()?.also { follow(session, it) }
        return roomId
    }

    /** Follows the drafts room's [timeline]: each change of it reads its events again (saveDraft). */
    private fun follow(session: AccountSession, timeline: Timeline) {
        // Cancels any earlier listener so only one timeline feeds state.
        timelineTask?.cancel()
        collectJob?.cancel()
        // An unlimited channel means the listener never has to wait or drop diffs.
        val updates = Channel<List<TimelineDiff>>(Channel.UNLIMITED)
        // A local mirror of the timeline items, touched only inside the collecting coroutine, with
        // diffs applied in arrival order.
        val items = ArrayList<Any?>()
        collectJob = scope.launch {
            // The handle is stored so reset or the next follow can cancel the listener.
            timelineTask = timeline.addListener(TimelineDiffListener(updates))
            for (diffs in updates) {
                diffs.forEach { items.applyUpdate(it.fromTimelineDiff()) }
                // Only items that are events with a remote EventId count; entries known only by
                // transaction id are skipped. Each batch passes the full id list again.
                saveDraft(items.mapNotNull { ((it as? TimelineItem)?.asEvent()?.eventOrTransactionId as? EventOrTransactionId.EventId)?.eventId }, session)
            }
        }
    }

    /**
     * Reads the drafts room's events [eventIds], all at once (DraftsSaveContinuation), into the
     * drafts and the devices' entries of [session]'s account.
     */
    suspend fun saveDraft(eventIds: List<String>, session: AccountSession) {
        // Does nothing when no drafts room is current.
        val repository = Identities(session, currentRoomId ?: return, stateFlow)
        stateFlow.update { it.copy(pendingIds = eventIds) }
        // coroutineScope returns only after the block and every coroutine it starts finish, so the
        // write step sees all reads complete.
        val found = coroutineScope(DraftsSaveContinuation(eventIds, repository))
        DraftsWriteContinuation(repository, found)(session)
    }
}
