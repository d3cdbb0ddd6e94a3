package app.timeline

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actions.MediaSender
import app.call.CallRingTarget
import app.chat.ui2.ShareEntryLoader
import app.call.CallStarter
import app.dispatch2.EventCollector
import app.matrix.AccountSession
import app.media2.MediaEvent
import app.media2.VoiceEvent
import app.media2.mediaFromMsgLikeKind
import chat.bipe.app.R
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.util.ComparatorUtils
import player.timeline.MentionSuggestion
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.ComposerDraft
import org.gallarel.rustcomponents.sdk.ComposerDraftType
import org.gallarel.rustcomponents.sdk.EditedContent
import org.gallarel.rustcomponents.sdk.EventOrTransactionId
import org.gallarel.rustcomponents.sdk.EventTimelineItem
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MembershipChange
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.OtherState
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomInfoListener
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.TextMessageContent
import org.gallarel.rustcomponents.sdk.Timeline
import org.gallarel.rustcomponents.sdk.TimelineItem
import org.gallarel.rustcomponents.sdk.TimelineItemContent
import org.gallarel.rustcomponents.sdk.VirtualTimelineItem
import org.gallarel.rustcomponents.sdk.messageEventContentFromMarkdown
import org.gallarel.rustcomponents.sdk.messageEventContentNew

/**
 * One open room: its timeline rows, the composer text and the pending interactions (reply, edit,
 * reactions, selection, delete, report), and the jobs on them. Loading starts with the view model
 * ([TimelineLoadCoroutine]) and runs until it is cleared.
 */
class RoomTimelineViewModel(
    context: Context,
    val session: AccountSession,
    val roomId: String,
    val threadId: String? = null,
    val threadFocus: TimestampEvent? = null,
    /** What the composer starts with, such as a text handed over by a share. */
    val fallbackName: String = "",
) : ViewModel() {
    /** The preferences of [primary], the account's user id, in [secondary]. */
    class Prefs(val primary: String, val secondary: SharedPreferences)

    internal val appContext = context.applicationContext
    val scope: CoroutineScope get() = viewModelScope
    val prefs = Prefs(session.userId, appContext.getSharedPreferences("bipe.invites", Context.MODE_PRIVATE))

    var room: Room? = null
    var timeline: Timeline? = null
    var timelineHandle: TaskHandle? = null
    var typingJob: TaskHandle? = null
    private var roomInfoHandle: TaskHandle? = null
    var predecessorRoomFlow: Job? = null
    var isPaginating = false
    var isFocused = false
    var isAtBottom = false
    var pendingScrollIndex = 0
    var pinnedEventIds: List<String>? = null
    var roomState = RoomFacts(session.userId, false, null, false, 0, true, false, emptyMap(), emptySet(), emptySet(), emptyList(), emptySet(), true, emptyMap())

    /** The SDK's items, kept in order by the timeline's diffs. */
    val timelineItems: MutableList<Any?> = ArrayList()
    val timelineRowsState = MutableStateFlow<List<TimelineRow>>(emptyList())
    val timelineUiState = MutableStateFlow(
        TimelineInteractions(null, null, null, null, null, null, null, null, false, null, null, null, null, emptyList(), null, null, null, null, false),
    )
    val composerTextState = MutableStateFlow("")
    val scrollTargetState = MutableStateFlow<Any?>(null)
    val isLoadingState = MutableStateFlow(true)
    @JvmField val reportTargetState = MutableStateFlow<String?>(null)
    /** A room info that the timeline's screen is handed as a state (VerificationLostContent); ClearStateAction clears it. */
    @JvmField val roomInfoState = mutableStateOf<Any?>(null)
    private var typingUserIds: List<String> = emptyList()
    /** Older messages are being loaded ([loadOlder]); the timeline's header says so while the room's start isn't reached. */
    val olderLoading = MutableStateFlow(false)
    /** The last page of older messages reached the room's start. */
    val reachedStart = MutableStateFlow(false)
    /** Whether the account is joined to the room (the screen offers its composer and menus only then). */
    private var joined by mutableStateOf(false)

    /** The user left the room shown: it offers to join again ([joinRoomByAlias]). */
    var hasLeft by mutableStateOf(false)
    /** In a direct chat: the partner who left, while their account still exists, to be invited again (inviteUser); else null. */
    var leftPeerId by mutableStateOf<String?>(null)
    /** The members that a mention may name, and the composer's picked mentions and suggestions. */
    val mentionSuggester = MentionSuggester()
    private var membersRead = false
    val composerState = MutableStateFlow(ComposerState2(emptyList(), emptyList(), true, false, null, false, true, null))
    /** Each message row's reactions (their keys, counts and senders), by row id. */
    val reactionsState = MutableStateFlow<Map<String, List<MessageReaction>>>(emptyMap())
    private val rowReactions = HashMap<String, List<MessageReaction>>()
    /** The room that replaced this one, once it was upgraded. */
    var successorRoomId by mutableStateOf<String?>(null)
    val callsEnabled = MutableStateFlow(true)
    /**
     * The privacy page's flags as the room applies them (the room screen sets them through [FlagSyncLambda]): public read receipts, typing notices.
     * The receipts' flag is read here too, as the rows' first receipt can go before the screen's effect runs.
     */
    var publicReadReceipts = context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE).getBoolean("read_receipts", true)
    var typingNotices = true
    /** The keys of the room prompts that the user dismissed. */
    val dismissedPrompts = mutableStateListOf<String>()

    init {
        scope.launch { TimelineLoadCoroutine(this@RoomTimelineViewModel).invoke(this) }
    }

    override fun onCleared() {
        timelineHandle?.cancel()
        typingJob?.cancel()
        roomInfoHandle?.cancel()
        timeline?.destroy()
    }

    fun findRowById(eventId: String): TimelineRow? = timelineRowsState.value.firstOrNull { it.id == eventId }

    fun rowIndex(rowId: String): Int = timelineRowsState.value.indexOfFirst { it.id == rowId }

    /** The SDK item of a row, found by its event id or its unique id. */
    fun findTimelineItem(rowId: String): TimelineItem? =
        timelineItems.filterIsInstance<TimelineItem>().firstOrNull { item ->
            item.asEvent()?.let { TimelineItemMapper.getEventId(it) } == rowId || item.uniqueId().id == rowId
        }

    fun highlightRow(rowId: String) = timelineUiState.update { it.copy(highlightedRowId = rowId) }

    fun clearActiveRow() = timelineUiState.update { it.copy(actionsRowId = null) }

    fun requestEventFocus(eventId: String) = timelineUiState.update { it.copy(scrollTarget = eventId, highlightedRowId = eventId) }

    fun showTransientError(notice: RoomNotice, arg: String?) = timelineUiState.update { it.copy(notice = notice, noticeArg = arg) }

    /** Whether the timeline takes new messages: there is one and the room isn't left or read-only. */
    fun isReplyable(): Boolean = timeline != null && room != null

    /** Whether [item] may join a selection: a message of a loaded timeline. */
    fun isReplyable(item: TimelineRow): Boolean = isReplyable() && item.message != null

    /** A row's menu opens only while the account is joined to the room. */
    val rowMenuEnabled: Boolean get() = joined

    /** The menu entries of [row] beside its actions: Copy for a text message. */
    fun rowActions(row: TimelineRow): List<DropdownItem> =
        row.message?.takeIf { it.media == null && it.voice == null && it.body != null }?.let { listOf(DropdownItem.COPY) }.orEmpty()

    /** Puts the text of [rowId] in the composer and marks the row as being edited. */
    fun editMessage(rowId: String) {
        val body = findRowById(rowId)?.message?.body ?: return
        timelineUiState.update { it.copy(editing = MessageEdit(rowId, body), actionsRowId = null) }
        composerTextState.value = body
    }

    /** The kind of [rowId]'s message in the SDK (a text, a picture, a deleted one...); null where it holds none. */
    fun contentKind(rowId: String): MsgLikeKind? = (findTimelineItem(rowId)?.asEvent()?.content as? TimelineItemContent.MsgLike)?.content?.kind

    /** Starts a reply to [rowId] in the composer (a message's Reply, or its swipe: SwipeProgressAction), quoting it as the sent reply's bubble will. */
    fun startEditing(rowId: String) {
        val row = findRowById(rowId) ?: return
        val message = row.message ?: return
        val preview = TimelineItemMapper.replyPreview(contentKind(rowId), message.isOwn, rowStrings())
        val reply = MessageReply(row.details?.eventId ?: rowId, EmbeddedState.READY, message.senderName, preview)
        timelineUiState.update { it.copy(replyingTo = reply, replyingToRowId = rowId, actionsRowId = null) }
    }

    /** Opens the report of [rowId]'s message, another's with its event (its sheet is people.ScreenLambda kind 7, in RoomDialogs). */
    fun startReport(rowId: String) {
        val row = findRowById(rowId) ?: return
        val message = row.message ?: return
        val report = MessageReport(rowId, row.details?.eventId ?: return, message.senderId, message.senderName, "", false, false, false)
        timelineUiState.update { it.copy(actionsRowId = null, report = report) }
    }

    fun editReportReason(reason: String) = timelineUiState.update { it.copy(report = it.report?.copy(reason = reason)) }

    fun setReportAlsoBlock(alsoBlock: Boolean) = timelineUiState.update { it.copy(report = it.report?.copy(alsoBlock = alsoBlock)) }

    /** Closes the report unsent. */
    fun cancelReport() = timelineUiState.update { it.copy(report = null) }

    /**
     * Sends the open report to the homeserver's moderators, its reason trimmed (none when empty), once: a failure
     * leaves it open and marked failed; once sent, the sender is ignored when asked (a failed ignore keeps the
     * report), the report closes and the room says it went.
     */
    fun submitReport() {
        val current = room ?: return
        val report = timelineUiState.value.report?.takeIf { !it.isSending } ?: return
        val eventId = report.eventId ?: return
        timelineUiState.update { it.copy(report = report.copy(isSending = true)) }
        val reason = report.reason.trim()
        scope.launch {
            if (runCatching { current.reportContent(eventId, reason.ifEmpty { null }) }.isFailure) {
                timelineUiState.update { it.copy(report = report.copy(error = true)) }
                return@launch
            }
            if (report.alsoBlock) runCatching { session.client.ignoreUser(report.senderId) }
            timelineUiState.update { it.copy(report = null) }
            showTransientError(RoomNotice.MESSAGE_REPORTED, null)
        }
    }

    /** The row a picked file replies to, once; the reply is cleared. */
    fun consumePendingReplyId(): String? {
        val rowId = timelineUiState.value.replyingToRowId
        timelineUiState.update { it.copy(replyingTo = null, replyingToRowId = null) }
        return rowId
    }

    /** The voice message that the composer records, until it is sent or released. */
    val recording = MutableStateFlow<app.chat.ui.VoiceMessageRecorder?>(null)

    /** Starts recording a voice message (API 29 and above) once the timeline is open and none records. */
    fun startRecording(context: Context) {
        val timeline = timeline ?: return
        if (android.os.Build.VERSION.SDK_INT >= 29 && recording.value?.isReleased?.value != false) {
            recording.value = app.chat.ui.VoiceMessageRecorder(context.applicationContext, timeline, consumePendingReplyId(), scope)
        }
    }

    /** Stops the recording and sends it to the room as a voice message; a failed send is told by the notice. */
    fun endRecording() {
        val recorder = recording.value ?: return
        scope.launch { runCatching { recorder.send() }.onFailure { showTransientError(RoomNotice.ERROR, null) } }
    }

    fun resetAllState() {
        timelineUiState.update {
            it.copy(actionsRowId = null, replyingTo = null, replyingToRowId = null, highlightedRowId = null, pickerOpenFor = null,
                reactionSheet = null, editing = null, isSavingEdit = false, confirmDeleteRowId = null, report = null,
                openingStickerPack = null, readersSheet = null, forwardingRowIds = null, selection = null, confirmsDeleteSelection = false)
        }
    }

    fun isMember(): Boolean = joined

    /** Sends a picked file to the room, as a reply when one is pending. */
    fun sendFile(context: Context, uri: Uri) {
        val current = timeline ?: return
        val replyTo = consumePendingReplyId()?.let { findRowById(it)?.details?.eventId }
        scope.launch {
            val picked = withContext(Dispatchers.IO) { ShareEntryLoader(context, uri) }
            if (picked == null) {
                showTransientError(RoomNotice.ERROR, null)
                return@launch
            }
            val sender = MediaSender(context, listOf(picked.first to picked.second), session.client, current, replyTo, scope, "")
            sender.sendAll()
            if (!sender.finishedFlow.value) showTransientError(RoomNotice.ERROR, null)
        }
    }

    /** Loads older messages when the top of the timeline comes into view, one page at a time. */
    fun loadOlder() {
        if (olderLoading.value) return
        olderLoading.value = true
        scope.launch {
            try {
                reachedStart.value = paginateBackwards(this@RoomTimelineViewModel, 0)
            } finally {
                olderLoading.value = false
            }
        }
    }

    /** Starts a call in this room, ringing the partner of a direct chat. */
    suspend fun startCall(context: Context, session: AccountSession, roomName: String, isVideo: Boolean) {
        val current = room ?: return
        CallStarter.startCall(context, session, current, roomName, isVideo, CallRingTarget(roomState.isDm, roomState.dmPeerId))
    }

    fun onMembersLoaded(userIds: Set<String>) {
        roomState = roomState.copy(roomMembers = userIds)
    }

    fun dismissPrompt(key: String) {
        if (key !in dismissedPrompts) dismissedPrompts.add(key)
    }

    /** The room's subscription started: its facts are read again. */
    fun onRoomSynced(roomId: String) {
        val current = room ?: return
        scope.launch { loadRoomState(current) }
    }

    /** Reads the room's facts again (ActionEmitter kind 3, when the room's id comes by). */
    fun reload() = onRoomSynced(roomId)

    private fun selectedRows(): List<TimelineRow> = timelineUiState.value.selection.orEmpty().mapNotNull { findRowById(it) }

    fun canForwardSelection(): Boolean = selectedRows().let { rows -> rows.isNotEmpty() && rows.all { it.message?.body != null } }

    fun canDeleteSelection(): Boolean = selectedRows().let { rows -> rows.isNotEmpty() && rows.all { it.details?.canDelete == true } }

    /** Starts the selection with [rowId], or adds it to the one under way; at most 10, as a tap adds them (RowInteraction). */
    fun startSelection(rowId: String) = timelineUiState.update {
        val current = it.selection.orEmpty()
        if (rowId !in current && current.size >= 10) it.copy(actionsRowId = null, notice = RoomNotice.SELECT_LIMIT, noticeArg = null)
        else it.copy(actionsRowId = null, selection = current - rowId + rowId)
    }

    fun forwardSelection() = timelineUiState.update { it.copy(forwardingRowIds = it.selection, selection = null) }

    /** A message of the timeline as the forward sends it; the timeline keeps no event JSON, so its forward count starts at one. */
    fun pendingMessage(rowId: String): PendingMessage? {
        val like = findTimelineItem(rowId)?.asEvent()?.content as? TimelineItemContent.MsgLike ?: return null
        val message = like.content.kind as? MsgLikeKind.Message ?: return null
        return PendingMessage(message.content, "{}")
    }

    /** The forward picker closed: after a forward ([failedRoomNames] null when it was left), the room tells how it went. */
    fun onForwarded(failedRoomNames: List<String>?) {
        val count = timelineUiState.value.forwardingRowIds.orEmpty().size
        timelineUiState.update { it.copy(forwardingRowIds = null) }
        when {
            failedRoomNames == null -> Unit
            failedRoomNames.isNotEmpty() -> showTransientError(RoomNotice.FORWARD_FAILED, failedRoomNames.joinToString())
            else -> showTransientError(if (count > 1) RoomNotice.SELECT_FORWARD_DONE else RoomNotice.FORWARD_DONE, null)
        }
    }

    /** Asks for the confirmation ([RoomDialogs]) before the selected messages are deleted. */
    fun deleteSelection() = timelineUiState.update { it.copy(confirmsDeleteSelection = true) }

    fun clearSelection() = timelineUiState.update { it.copy(selection = null, confirmsDeleteSelection = false) }

    /** The selection's end under the name that the first commit's compiled clicks call (ClearStateAction kind 1, PixPreview's redact). */
    fun clearTransientState() = clearSelection()

    /** Deletes the selected messages. */
    fun confirmDeleteSelection() {
        val rows = selectedRows()
        clearSelection()
        val current = timeline ?: return
        val events = rows.mapNotNull { row -> findTimelineItem(row.id)?.asEvent()?.let { it.eventOrTransactionId to row.details?.eventId } }
        scope.launch { redactSelectedEvents(events, this@RoomTimelineViewModel, current) }
    }

    fun cancelDelete() = timelineUiState.update { it.copy(confirmDeleteRowId = null) }

    /** Keeps the composer text and the room's saved draft in step, and tells the room that the user types. */
    fun onComposerTextChanged(text: String) {
        composerTextState.value = text
        val current = room ?: return
        // A word that starts with "@" at the end of the text asks for the members it may name.
        val query = Regex("(?:^|\\s)@([^\\s@]*)$").find(text)?.groupValues?.get(1)
        if (query == null) composerState.update { it.copy(suggestions = emptyList()) }
        else scope.launch {
            if (!membersRead) RoomRefreshJob(1, this@RoomTimelineViewModel, current).run().also { membersRead = true }
            composerState.update { it.copy(suggestions = mentionSuggester.suggest(query)) }
        }
        // An edit is kept as no draft: the restore (TimelineLoadCoroutine) puts a saved text back as a new message.
        val editing = timelineUiState.value.editing != null
        scope.launch {
            if (typingNotices) runCatching { current.typingNotice(text.isNotEmpty()) }
            if (!editing) runCatching {
                if (text.isEmpty()) current.clearComposerDraft(threadId)
                else current.saveComposerDraft(ComposerDraft(text, null, ComposerDraftType.NewMessage, emptyList()), threadId)
            }
        }
    }

    /** Puts [suggestion]'s name in place of the "@" word being typed, and keeps them as mentioned. */
    fun pickMention(suggestion: MentionSuggestion) {
        val text = composerTextState.value
        onComposerTextChanged(text.substring(0, text.lastIndexOf('@')) + mentionLabel(suggestion.name) + " ")
        val member = mentionSuggester.member(suggestion.userId) ?: return
        composerState.update { it.copy(mentions = it.mentions + member, suggestions = emptyList()) }
    }

    /** How a mention of [name] reads in a message: "@" and the name (a user id keeps its one "@"). */
    private fun mentionLabel(name: String) = "@" + name.removePrefix("@")

    /** Sends [body] (with the picked mentions that it still names), as a reply when one is pending, and clears the composer and the saved draft. */
    fun sendMessage(body: String, timeline: Timeline, threadRoot: String?) {
        val replyTo = timelineUiState.value.replyingTo?.eventId
        val mentions = composerState.value.mentions.filter { mentionLabel(it.displayName ?: it.userId) in body }.map { it.userId }.distinct()
        composerTextState.value = ""
        composerState.update { it.copy(mentions = emptyList(), suggestions = emptyList()) }
        timelineUiState.update { it.copy(replyingTo = null, replyingToRowId = null) }
        scope.launch {
            runCatching {
                val content = ComparatorUtils.buildMessageContent(body, mentions)
                if (replyTo != null) timeline.sendReply(content, replyTo) else timeline.send(content)
            }.onFailure { showTransientError(RoomNotice.ERROR, null) }
            runCatching { room?.clearComposerDraft(threadRoot ?: threadId) }
        }
    }

    /** Sends [body] as a reply to [replyTo], or as a new message without one. */
    suspend fun resolveReplyTarget(body: String, replyTo: String?) {
        val current = timeline ?: return
        val content = messageEventContentFromMarkdown(body)
        runCatching { if (replyTo != null) current.sendReply(content, replyTo) else current.send(content) }
            .onFailure { showTransientError(RoomNotice.ERROR, null) }
    }

    /** Replaces the text of [item] (or the caption of its media); false when the edit fails. */
    suspend fun applyLocalMessageEdit(timeline: Timeline, item: EventTimelineItem, newBody: String, target: MessageEdit): Boolean {
        timelineUiState.update { it.copy(isSavingEdit = true) }
        EditTimelineItemJob(this, target, newBody, timeline, item).run()
        // The job leaves edit mode only when the edit went through.
        return timelineUiState.value.editing == null
    }

    /** After a redaction, the room's facts are read again (its pins and counts may have changed). */
    suspend fun refreshRoomData(eventJson: String?) {
        room?.let { loadRoomState(it) }
    }

    fun closeEditMode() {
        timelineUiState.update { it.copy(editing = null, isSavingEdit = false) }
        onComposerTextChanged("")
    }

    /** Adds the own [key] reaction to [rowId], or takes it back. */
    fun toggleReaction(rowId: String, key: String) {
        val current = timeline ?: return
        val item = findTimelineItem(rowId)?.asEvent() ?: return
        timelineUiState.update { it.copy(pickerOpenFor = null, actionsRowId = null) }
        scope.launch {
            runCatching { current.toggleReaction(item.eventOrTransactionId, key) }
                .onFailure { showTransientError(RoomNotice.REACTION_FAILED, null) }
        }
    }

    /** Redacts the row waiting for its delete confirmation. */
    fun confirmDelete() {
        val rowId = timelineUiState.value.confirmDeleteRowId ?: return
        cancelDelete()
        val current = timeline ?: return
        val item = findTimelineItem(rowId)?.asEvent() ?: return
        scope.launch {
            runCatching { current.redactEvent(item.eventOrTransactionId, null) }
                .onFailure { showTransientError(RoomNotice.MESSAGE_DELETE_FAILED, null) }
        }
    }

    /** Pins the event of [rowId], or unpins it when it is pinned. */
    fun togglePin(rowId: String) {
        val current = timeline ?: return
        val eventId = findRowById(rowId)?.details?.eventId ?: return
        scope.launch {
            runCatching { if (pinnedEventIds.orEmpty().contains(eventId)) current.unpinEvent(eventId) else current.pinEvent(eventId) }
                .onFailure { showTransientError(RoomNotice.ERROR, null) }
        }
    }

    /** Display names from the users' server profiles; a lookup that fails gives null. */
    suspend fun mergeUserProfiles(userIds: List<String>): Map<String, String?> =
        userIds.associateWith { userId -> runCatching { session.client.getProfile(userId).displayName }.getOrNull() }

    fun updateTypingNames() {
        val names = typingUserIds.filter { it != session.userId }.map { userId -> roomState.members[userId]?.name ?: userId }
        timelineUiState.update { it.copy(typingNames = names) }
    }

    suspend fun startTypingNamesLoop(channel: Channel<List<String>>) {
        for (userIds in channel) {
            typingUserIds = userIds
            updateTypingNames()
        }
    }

    /** Reloads the room's facts now and when the room's info changes, and keeps the pinned events. */
    suspend fun startPredecessorRoomLoop() {
        val current = room ?: return
        roomInfoHandle?.cancel()
        roomInfoHandle = current.subscribeToRoomInfoUpdates(object : RoomInfoListener {
            override fun call(roomInfo: RoomInfo) {
                scope.launch { applyRoomInfo(roomInfo) }
            }
        })
    }

    /** Checks the members' identities again, now and then, while the room stays open. */
    suspend fun startIdentityRefreshLoop(room: Room) {
        while (true) {
            delay(60_000L)
            loadRoomState(room)
        }
    }

    /** Sends the read receipt for the newest event whenever the rows change. */
    suspend fun startTimelineUpdateLoop() {
        timelineRowsState.collect { rows ->
            val current = timeline ?: return@collect
            val newest = rows.lastOrNull { it.details?.eventId != null }?.details?.eventId ?: return@collect
            // Without read receipts a direct chat reads privately, as a notification's Mark as read does.
            val type = if (!publicReadReceipts && roomState.isDm) ReceiptType.READ_PRIVATE else ReceiptType.READ
            runCatching { current.sendReadReceipt(type, newest) }
        }
    }

    /** The delivery receipts that the peer's devices sent for this room (see [WidgetManager]). */
    suspend fun loadDirectReadReceipts() {
        PreferenceStore.events.collect { updatedRoomId ->
            if (updatedRoomId == roomId) refreshRoomSetup()
        }
    }

    fun refreshRoomSetup() {
        @Suppress("UNCHECKED_CAST")
        val delivered = (PreferenceStore.readStringListMap(session.userId) as Map<String, List<String>>)[roomId].orEmpty()
        roomState = roomState.copy(deliveredEventIds = delivered.toSet())
        rebuildTimelineItems()
    }

    private fun applyRoomInfo(info: RoomInfo) {
        pinnedEventIds = info.pinnedEventIds
        joined = info.membership == Membership.JOINED
        hasLeft = info.membership == Membership.LEFT
        successorRoomId = info.successorRoom?.roomId
        if (joined && info.isDirect) scope.launch { loadMembership(roomId, session.userId) }
        roomState = roomState.copy(
            isDm = info.isDm,
            dmPeerId = if (info.isDm) info.heroes.firstOrNull()?.userId else null,
            joinedMembers = info.joinedMembersCount.toInt(),
        )
        isLoadingState.value = false
        rebuildTimelineItems()
    }

    /** Builds the rows from the SDK's items: messages, day dividers, call lines and handle changes. */
    fun rebuildTimelineItems() {
        rowReactions.clear()
        val strings = rowStrings()
        val missing = LinkedHashSet<String>()
        val names = RowNameResolver(0, roomState, strings, missing)
        val items = timelineItems.filterIsInstance<TimelineItem>()
        val rows = ArrayList<TimelineRow>()
        for ((index, item) in items.withIndex()) {
            val virtual = item.asVirtual()
            if (virtual is VirtualTimelineItem.DateDivider) {
                rows.add(TimelineRow(id = item.uniqueId().id, kind = TimelineItemKind.DATE_SEPARATOR, day = virtual.ts.toLong()))
                continue
            }
            val event = item.asEvent() ?: continue
            val content = event.content
            if (content is TimelineItemContent.RtcNotification) {
                val eventId = TimelineItemMapper.getEventId(event) ?: continue
                rows.addAll(TimelineItemMapper.buildCallEvents(eventId, event, content, items, index, roomState, strings, names))
                continue
            }
            (stateRow(event, item.uniqueId().id, names) ?: messageRow(event, item.uniqueId().id, strings, names))?.let { rows.add(it) }
        }
        TimelineItemMapper.addHandleChangeEvents(rows, items, roomState, names)
        reactionsState.value = HashMap(rowReactions)
        timelineRowsState.value = TimelineItemMapper.removeRedundantDateSeparators(rows)
        // A reply whose quoted event the timeline doesn't hold yet fetches it (once).
        if (rows.any { it.details?.reply?.state == EmbeddedState.LOADING }) scope.launch { loadReplyPreview(this@RoomTimelineViewModel) }
        if (missing.isNotEmpty()) scope.launch { loadUserProfiles(missing) }
    }

    /** Finds, in the direct chat [roomId], the partner of [userId] who left it and whose account still exists. */
    suspend fun loadMembership(roomId: String, userId: String) {
        val current = session.client.getRoom(roomId) ?: return
        val members = runCatching { current.members().let { it.nextChunk(it.len()) } }.getOrNull().orEmpty()
        val left = members.firstOrNull { it.userId != userId && it.membership == MembershipState.Leave }?.userId
        leftPeerId = left?.takeIf { profileExists(it) }
    }

    /** Whether [userId]'s account still exists: the homeserver gives its profile. */
    suspend fun profileExists(userId: String): Boolean = runCatching { session.client.getProfile(userId) }.isSuccess

    /** Invites [userId] (the partner who left) into the room again; a failure says so. */
    suspend fun inviteUser(userId: String) {
        val current = room ?: return
        runCatching { current.inviteUserById(userId) }
            .onSuccess { leftPeerId = null }
            .onFailure { showTransientError(RoomNotice.DM_INVITE_AGAIN_FAILED, null) }
    }

    /** Reads the room's facts: who the user is in it, whether it is a DM, its members count and pins, and its power levels (EventCollector). */
    suspend fun loadRoomState(room: Room) {
        val info = runCatching { room.roomInfo() }.getOrNull() ?: return
        roomState = roomState.copy(isEncrypted = room.isEncrypted())
        EventCollector(0, this, room).collect()
        applyRoomInfo(info)
    }

    /** The first page of a timeline that opens empty (its rows' "load more" shows only under rows): older events, at most three pages. */
    suspend fun loadTimeline(timeline: Timeline) {
        var pages = 0
        while (pages < 3 && timelineRowsState.value.none { it.message != null }) {
            if (runCatching { timeline.paginateBackwards(20u) }.getOrDefault(true)) break
            pages++
        }
    }

    /** Reads the names and avatars of [userIds] (the rows' senders that the room's facts lack) into the facts. */
    suspend fun loadUserProfiles(userIds: Set<String>) {
        val current = room ?: return
        MemberLoader(userIds, this, current).load()
    }

    /** Joins the room shown (one the user left), by its address when it has one, then reads its facts again. */
    suspend fun joinRoomByAlias() {
        val address = runCatching { room?.roomInfo()?.canonicalAlias }.getOrNull() ?: roomId
        runCatching { session.client.joinRoomByIdOrAlias(address, emptyList()) }
            .onSuccess { loadRoomState(it) }
            .onFailure { showTransientError(RoomNotice.ERROR, null) }
    }

    private fun rowStrings() = RowStrings(
        you = appContext.getString(R.string.bipe_you),
        deleted = appContext.getString(R.string.bipe_message_deleted),
        deletedOwn = appContext.getString(R.string.bipe_message_deleted_own),
        undecryptable = appContext.getString(R.string.bipe_message_undecryptable),
        label = { resId -> appContext.getString(resId) },
        format = { template, body -> String.format(template, body) },
        formatArgs = { resId, subject -> appContext.getString(resId, subject) },
    )

    /** The line of a membership change or of the group's name, photo or description, in the words of MembershipTextFormatter; null for any other event. */
    private fun stateRow(item: EventTimelineItem, uniqueId: String, names: RowNameResolver): TimelineRow? {
        val line = when (val content = item.content) {
            is TimelineItemContent.RoomMembership -> when (content.change) {
                MembershipChange.JOINED, MembershipChange.INVITATION_ACCEPTED -> StateChange.JOINED
                MembershipChange.LEFT -> StateChange.LEFT
                MembershipChange.INVITED -> StateChange.INVITED
                MembershipChange.KICKED -> StateChange.REMOVED
                MembershipChange.BANNED, MembershipChange.KICKED_AND_BANNED -> StateChange.BANNED
                else -> null
            }?.let { StateLine(it, item.sender, listOf(content.userId), null) }
            is TimelineItemContent.State -> when (val state = content.content) {
                is OtherState.RoomName -> StateLine(if (state.name.isNullOrEmpty()) StateChange.NAME_REMOVED else StateChange.RENAMED, item.sender, emptyList(), state.name)
                is OtherState.RoomAvatar -> StateLine(if (state.url == null) StateChange.PHOTO_REMOVED else StateChange.PHOTO_CHANGED, item.sender, emptyList(), null)
                is OtherState.RoomTopic -> StateLine(if (state.topic.isNullOrEmpty()) StateChange.DESCRIPTION_REMOVED else StateChange.DESCRIPTION_CHANGED, item.sender, emptyList(), null)
                else -> null
            }
            else -> null
        } ?: return null
        val text = MembershipTextFormatter.formatMembershipChange(line, { id: Any? -> names(id as String) }) { key: Any?, args: Any? ->
            val resId = appContext.resources.getIdentifier(key as String, "string", appContext.packageName)
            appContext.getString(resId, *(args as List<*>).toTypedArray())
        }
        return TimelineRow(id = TimelineItemMapper.getEventId(item) ?: uniqueId, kind = TimelineItemKind.STATE, stateLine = line, stateText = text)
    }

    /** The row of one event: its message and, for events of the server, their details. */
    private fun messageRow(item: EventTimelineItem, uniqueId: String, strings: RowStrings, names: RowNameResolver): TimelineRow? {
        val content = item.content as? TimelineItemContent.MsgLike ?: return null
        val eventId = TimelineItemMapper.getEventId(item)
        val base = TimelineItemMapper.createEventInfo(eventId ?: uniqueId, item, strings.you)
        val body = when (val kind = content.content.kind) {
            is MsgLikeKind.Message -> kind.content.body
            is MsgLikeKind.Redacted -> if (item.isOwn) strings.deletedOwn else strings.deleted
            is MsgLikeKind.UnableToDecrypt -> strings.undecryptable
            else -> null
        }
        val media = mediaFromMsgLikeKind(content.content.kind)
        val undecryptable = content.content.kind as? MsgLikeKind.UnableToDecrypt
        val message = base.copy(
            kind = if (undecryptable != null) TimelineItemKind.UNDECRYPTABLE else TimelineItemKind.MESSAGE,
            body = body,
            cause = undecryptable?.let { utdReasonOf(it.msg) },
            senderName = if (item.isOwn) strings.you else names(item.sender),
            media = (media as? MediaEvent)?.media,
            voice = (media as? VoiceEvent)?.voice,
            isEmote = ((content.content.kind as? MsgLikeKind.Message)?.content?.msgType is MessageType.Emote),
            poll = (content.content.kind as? MsgLikeKind.Poll)?.let { app.poll.PollDataFactory.createPollData(eventId ?: uniqueId, it, item.isOwn, session.userId) },
            location = ((content.content.kind as? MsgLikeKind.Message)?.content?.msgType as? MessageType.Location)?.let { app.location.toLocation(it.content) },
            live = (content.content.kind as? MsgLikeKind.LiveLocation)?.let { app.location.toLiveLocation(it.content) },
        )
        val readers = TimelineItemMapper.mapReadReceipts(roomState, LinkedHashSet(), strings, LinkedHashSet(), item.readReceipts)
        val tick = when {
            readers.isNotEmpty() -> ReceiptTick.READ
            eventId != null && eventId in roomState.deliveredEventIds -> ReceiptTick.DELIVERED
            else -> ReceiptTick.SENT
        }
        val reactions = TimelineItemMapper.mapReactions(content.content.reactions, roomState) { userId -> names(userId) }
        rowReactions[eventId ?: uniqueId] = reactions
        val details = MessageDetails(
            eventId = eventId,
            reply = content.content.inReplyTo?.let { TimelineItemMapper.mapInReplyTo(it, roomState, strings, names) },
            reactions = ArrayList(reactions.map { it.key }),
            isEdited = (content.content.kind as? MsgLikeKind.Message)?.content?.isEdited ?: false,
            receipt = if (item.isOwn) MessageReceipt(tick, readers, readers, readers.isNotEmpty()) else null,
            scamWarning = null,
            canReply = item.canBeRepliedTo,
            canEdit = item.isEditable,
            canDelete = item.isOwn || roomState.canRedactOther,
            threadReplies = content.content.threadSummary?.numReplies()?.toInt(),
            inThread = content.content.threadRoot != null,
        )
        return TimelineRow(id = eventId ?: uniqueId, kind = TimelineItemKind.MESSAGE, message = message, details = details)
    }

    companion object {
        /** Whether a message row's menu has anything to offer: a message always has its actions (reply, select, pin). */
        @JvmStatic
        fun isActionable(row: TimelineRow): Boolean = row.message != null

        /** Reads the room's facts: who the user is in it, whether it is a DM, its members count and pins. */
        @JvmStatic
        suspend fun loadRoomState(viewModel: RoomTimelineViewModel, room: Room) = viewModel.loadRoomState(room)

        /** Loads the names and avatars of everyone who wrote in the timeline. */
        @JvmStatic
        suspend fun loadRoomMembers(viewModel: RoomTimelineViewModel, room: Room) {
            val senders = viewModel.timelineItems.filterIsInstance<TimelineItem>().mapNotNull { it.asEvent()?.sender }.toSet()
            viewModel.loadUserProfiles(senders + viewModel.session.userId)
            viewModel.roomState = viewModel.roomState.copy(roomMembers = viewModel.roomState.members.keys)
        }

        /** Builds the rows from the SDK's items: messages, day dividers, call lines and handle changes. */
        @JvmStatic
        fun rebuildTimelineItems(viewModel: RoomTimelineViewModel) = viewModel.rebuildTimelineItems()

        /**
         * Fetches the quoted events that the rows' replies wait for, each once (a reply's preview); one
         * still missing after its fetch shows as unavailable.
         */
        @JvmStatic
        suspend fun loadReplyPreview(viewModel: RoomTimelineViewModel) {
            val timeline = viewModel.timeline ?: return
            val tried = viewModel.roomState.replyLoadsTried
            val waiting = viewModel.timelineRowsState.value.mapNotNull { row ->
                val reply = row.details?.reply?.takeIf { it.state == EmbeddedState.LOADING && it.eventId !in tried } ?: return@mapNotNull null
                row.details.eventId?.let { it to reply.eventId }
            }
            if (waiting.isEmpty()) return
            viewModel.roomState = viewModel.roomState.copy(replyLoadsTried = tried + waiting.map { it.second })
            for ((eventId, _) in waiting) runCatching { timeline.fetchDetailsForEvent(eventId) }
            viewModel.rebuildTimelineItems()
        }

        /** After a timeline batch (which sets isPaginating), the room's facts are read again: RoomRefreshJob's kind 0. */
        @JvmStatic
        suspend fun startForwardPaginationLoop(viewModel: RoomTimelineViewModel, room: Room) = RoomRefreshJob(0, viewModel, room).run()

        /** Loads [count] (20 when 0) older events; true once the start of the room is reached. */
        @JvmStatic
        suspend fun paginateBackwards(viewModel: RoomTimelineViewModel, count: Int): Boolean {
            val current = viewModel.timeline ?: return true
            return runCatching { current.paginateBackwards((if (count > 0) count else 20).toUShort()) }.getOrDefault(false)
        }
    }
}
