/*
 * Keeps one account's chat list: three SDK entry streams (non-left rooms, people, invites) fill
 * copy-on-write room lists, and refreshRooms merges them with the chat ids known to
 * roomStateHolder and rebuilds the ChatSummary rows through RoomSummaryLoader. Loaders and
 * watchers start as the store is constructed, so the streams, the favourites order and the state
 * watcher run without any start call. Row previews come from rowPreview, which both buildSummary
 * and roomPreviewUpdater use. The favourites order round-trips through account data, and openRoom
 * marks a room read. close stops the streams and watchers, dispose also cancels the scope, and the
 * extension at the end applies one stream diff to a list.
 */
package app.chat3

import app.appearance.ProfileNames
import app.appearance.buildHeroAvatars
import app.chat2.SelfChatRepository
import app.matrix.AccountSession
import app.media2.MediaEvent
import app.media2.VoiceEvent
import app.media2.mediaFromMessageType
import app.dalbera.model.TextFormat
import app.members.heroDisplayName
import app.notifications.NotificationCacheHolder
import app.people.Person
import app.rooms.otherMembersLabel
import app.timeline.preferences
import chat.bipe.app.R
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MembershipChange
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.OtherState
import org.gallarel.rustcomponents.sdk.ReceiptType
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomHistoryVisibility
import org.gallarel.rustcomponents.sdk.RoomList
import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind
import org.gallarel.rustcomponents.sdk.RoomListEntriesListener
import org.gallarel.rustcomponents.sdk.RoomListEntriesUpdate
import org.gallarel.rustcomponents.sdk.RoomListEntriesWithDynamicAdaptersResult
import org.gallarel.rustcomponents.sdk.RoomListFilterCategory
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.TimelineItemContent

/**
 * Manages the room list: entry streams, row previews, favourites order and room opening.
 */
class RoomListStore(
    val session: AccountSession,
    val scope: CoroutineScope,
    private val undecryptableText: String,
    private val unknownName: String,
    private val stringResolver: (Int) -> String,
    internal val accountDataSource: SelfChatRepository,
    internal val roomStateHolder: ChatListStore,
) {
    /** Whether a loader (RoomListLoader) was started for this store. */
    var hasLoaded = false

    // ── Reactive State ────────────────────────────────────────────────────

    /** Listing status */
    private val _listStatus = MutableStateFlow(LoadStatus.LOADING)
    /**
     * Only updateListStatus writes the private flow behind this view.
     */
    val listStatus: StateFlow<LoadStatus> = _listStatus.asStateFlow()

    /** Processed room summaries */
    internal val _roomSummaries = MutableStateFlow<List<ChatSummary>>(emptyList())
    /**
     * Read-only view of the built rows; findSummary and updateListStatus read its current value.
     */
    val roomSummaries: StateFlow<List<ChatSummary>> = _roomSummaries.asStateFlow()

    // Room lists populated from Rust FFI entry streams
    // Copy-on-write: RoomListUpdateCollector changes them from the streams' threads while the
    // refreshes read them, each through one snapshot (ArrayList(list) copies its array at once).
    private val allRooms = CopyOnWriteArrayList<Room>()
    /**
     * Filled by the PEOPLE category stream.
     */
    private val directRooms = CopyOnWriteArrayList<Room>()
    /**
     * Filled by the Invite stream.
     */
    private val invitedRooms = CopyOnWriteArrayList<Room>()

    // Internal
    private val instanceId = UUID.randomUUID().toString()

    // Cached preview results per room
    private val previewState = LinkedHashMap<String, String>()

    // Each room's last preview row, which RoomSummaryLoader keeps when no newer one comes
    internal val previewCache = java.util.concurrent.ConcurrentHashMap<String, app.dalbera.model.Row>()

    // Preview updater per room
    internal val roomPreviewUpdater: RoomTimelineLoader = RoomTimelineLoader(
        session.client, scope,
        onRefresh = ::rowPreview,
        getSummary = { roomId -> findSummary(roomId) },
    ).also { it.onUpdated = { refreshRooms() } }

    /**
     * Only grows: each refresh adds roomStateHolder's chat ids and nothing removes them, so a room
     * once known is still fetched by id after it leaves every stream.
     */
    private val knownRoomIds = LinkedHashSet<String>()
    /**
     * The entries-stream handles, guarded by their own monitor because subscribeEntries adds to
     * them from the scope while close may be reading them.
     */
    private val taskHandles = ArrayList<TaskHandle>()

    /** Room currently being opened */
    private val _openingRoomId = MutableStateFlow<String?>(null)
    /**
     * Non-null while openRoom runs, and openRoom ignores any call made while it is set, so only
     * one open runs at a time.
     */
    val openingRoomId: StateFlow<String?> = _openingRoomId.asStateFlow()

    private val _openFailed = MutableStateFlow(false)
    /**
     * Set when getRoom or markAsRead throws; the next openRoom resets it.
     */
    val openFailed: StateFlow<Boolean> = _openFailed.asStateFlow()

    /** Set when making a chat a favourite (or not) failed (ToggleRoomAction). */
    val favouriteFailed = MutableStateFlow(false)

    private val _refreshing = MutableStateFlow(false)
    val refreshing: StateFlow<Boolean> = _refreshing.asStateFlow()
    /**
     * Hands out the mutable flow itself, so other classes in the module can set the refreshing
     * state.
     */
    internal val isRefreshing get() = _refreshing

    /** Favourite room ids in the user's order */
    private val _favouritesOrder = MutableStateFlow<List<String>>(emptyList())
    /**
     * Set from account data by loadFavouritesOrder and at once by saveFavouritesOrder.
     */
    val favouritesOrder: StateFlow<List<String>> = _favouritesOrder.asStateFlow()

    private val _previewsReady = MutableStateFlow(false)
    /**
     * Latched: refreshRooms sets it once roomPreviewUpdater reports ready, and nothing here resets
     * it.
     */
    val previewsReady: StateFlow<Boolean> = _previewsReady.asStateFlow()

    // Set while a favourites order write is pending, so a load doesn't overwrite it
    private var favouritesSaving = false
    private var entriesPair: Pair<RoomListEntriesWithDynamicAdaptersResult, Job>? = null
    private var entriesStarted = false
    /**
     * Set by the NonLeft stream's callback; updateListStatus uses it to tell EMPTY from LOADING.
     */
    private var initialLoadDone = false

    // Room list entry handles (from Rust FFI)
    private var entriesHandle: RoomListEntriesWithDynamicAdaptersResult? = null
    /**
     * The three handles are kept so that loadMore can page each stream.
     */
    private var dmEntriesHandle: RoomListEntriesWithDynamicAdaptersResult? = null
    private var invitesEntriesHandle: RoomListEntriesWithDynamicAdaptersResult? = null

    private var roomListJob: Job? = null
    private var stateJob: Job? = null
    /**
     * The current summary-build coroutine, started by refreshRooms.
     */
    private var summariesJob: Job? = null
    /**
     * The newest room snapshot waiting to be built; null when the build loop has nothing left to
     * do.
     */
    private var pendingRooms: ArrayList<Room>? = null
    /**
     * True while a build loop runs. It is read and written only under the store's monitor, so at
     * most one loop is active.
     */
    private var summariesRunning = false

    /**
     * Waits for fetchRoomList, then subscribes the three streams in turn. Each collector is
     * launched in this coroutine, so cancelling roomListLoader in close also cancels the
     * collectors as its children.
     */
    private val roomListLoader: Job = scope.launch {
        val roomList = fetchRoomList()
        entriesHandle = subscribeEntries(this, roomList, RoomListEntriesDynamicFilterKind.NonLeft, allRooms) {
            // Only the NonLeft stream marks the initial load as done; each stream's collector
            // refreshes the rooms after its batch.
            initialLoadDone = true
        }.first
        // People-category rooms, with no completion callback.
        dmEntriesHandle = subscribeEntries(
            this, roomList,
            RoomListEntriesDynamicFilterKind.Category(RoomListFilterCategory.PEOPLE), directRooms, null,
        ).first
        // Invited rooms, with no completion callback.
        invitesEntriesHandle = subscribeEntries(this, roomList, RoomListEntriesDynamicFilterKind.Invite, invitedRooms, null).first
    }

    /**
     * Reads the saved order once at construction, unless a save has already set favouritesSaving.
     */
    private val favouritesLoader: Job = scope.launch { loadFavouritesOrder() }

    /**
     * chats is a StateFlow, so this collect never ends on its own: every new chats value triggers
     * a refresh until close cancels it.
     */
    private val stateWatcher: Job = scope.launch {
        roomStateHolder.chats.collect { refreshRooms() }
    }

    // The cleared chats, the drafts room and the work notes rooms, each once known, change what the list shows.
    private val countWatchers: List<Job> = (0..2).map { scope.launch(block = CollectLambda(this, it)) }

    /** Gets the room list, retrying with exponential backoff up to 30 seconds. */
    private suspend fun fetchRoomList(): RoomList {
        // Any failure is swallowed and retried after waiting 1s, 2s, 4s, 8s and 16s; after that,
        // 32s is capped, so every later wait is 30s.
        var backoff = 1000L
        while (true) {
            val roomList = runCatching { session.syncService.roomListService().allRooms() }.getOrNull()
            if (roomList != null) return roomList
            delay(backoff)
            backoff *= 2
            if (backoff > 30000L) backoff = 30000L
        }
    }

    private suspend fun loadFavouritesOrder() {
        // A pending save's order is newer than what account data holds, so the load is skipped
        // while one is pending.
        if (favouritesSaving) return
        // Missing account data, or a failed read, returns here and leaves the current order
        // untouched.
        val raw = runCatching { session.client.accountData("chat.bipe.favourites_order") }.getOrNull() ?: return
        val json = runCatching { Json.parseToJsonElement(raw) }.getOrNull()
        // JSON that does not parse, or that has no "rooms" array, yields null, and the order
        // becomes empty.
        val rooms = ((json as? JsonObject)?.get("rooms")) as? JsonArray
        // Non-string entries are dropped: ["!a", 1, "!b"] gives ["!a", "!b"].
        _favouritesOrder.value = rooms?.mapNotNull { element ->
            (element as? JsonPrimitive)?.takeIf { it.isString }?.content
        } ?: emptyList()
    }

    suspend fun saveFavouritesOrder(rooms: List<String>) {
        // The flow changes before the write, so the list shows the new order at once.
        _favouritesOrder.value = rooms
        favouritesSaving = true
        val result = runCatching {
            // Only the first 200 ids are written, while the flow keeps the full list: saving 250
            // ids shows 250 and stores 200.
            val content = JsonObject(
                mapOf("rooms" to JsonArray(rooms.take(200).map { JsonPrimitive(it) })),
            ).toString()
            session.client.setAccountData("chat.bipe.favourites_order", content)
        }
        // The flag is cleared only when this write succeeded and no later save replaced the order
        // meanwhile. After a failed write it stays set, and later loads keep skipping.
        if (result.isSuccess && _favouritesOrder.value == rooms) {
            favouritesSaving = false
        }
    }

    internal suspend fun updateRoomSubscriptions() {
        // Each list is copied before it is read, so a concurrent stream update cannot change it
        // mid-iteration.
        val roomIds = listOf(invitedRooms, directRooms, allRooms).flatMap { ArrayList(it) }.map { it.id() }
        // The subscription set is the union of roomStateHolder's chat ids and every streamed room
        // id, registered under this store's instanceId.
        session.roomSubscriptions.update(instanceId, roomStateHolder.chats.value.keys + roomIds)
    }

    private fun stateEventText(isDm: Boolean, dmRes: Int, groupRes: Int, name: String?): String {
        // Picks the direct-chat string or the group string. With a name, its format arguments are
        // filled with that name; with no name, the string is returned as is.
        val res = if (isDm) dmRes else groupRes
        if (name == null) return stringResolver(res)
        return stringResolver(res).format(name)
    }

    /** Ends the store for good (its account went): its streams, then its scope. */
    fun dispose() {
        // close stops the streams and watchers first. Cancelling the scope afterwards also ends
        // any coroutine that close does not track, such as openRoom's.
        close()
        scope.cancel()
    }

    /**
     * Stops this store's loaders, watchers, preview jobs and stream handles, pauses and cancels
     * roomStateHolder, and releases the subscriptions held under instanceId. Unlike dispose, it
     * leaves the store's own scope alive.
     */
    fun close() {
        roomListLoader.cancel()
        favouritesLoader.cancel()
        stateWatcher.cancel()
        countWatchers.forEach { it.cancel() }
        roomPreviewUpdater.refreshJob?.cancel()
        roomPreviewUpdater.loadJob?.cancel()
        roomPreviewUpdater.loadedRooms.clear()
        // The streams add their handles from the store's scope, possibly while this runs.
        for (handle in synchronized(taskHandles) { taskHandles.toList() }) {
            handle.cancel()
        }
        summariesJob?.cancel()
        roomListJob?.cancel()
        stateJob?.cancel()
        roomStateHolder.paused = true
        roomStateHolder.scope.cancel()
        session.releaseSubscriptions(instanceId)
    }

    /**
     * Linear search of the current rows; returns null when the room has no row.
     */
    fun findSummary(roomId: String): ChatSummary? =
        _roomSummaries.value.firstOrNull { it.roomId == roomId }

    fun loadMore(tab: ChatListTab?) {
        // The tab is not used: each of the three streams grows by one page.
        entriesHandle?.controller()?.addOnePage()
        dmEntriesHandle?.controller()?.addOnePage()
        invitesEntriesHandle?.controller()?.addOnePage()
    }

    suspend fun resolveRoom(target: String): String {
        try {
            // Whether reconcileSelfChat returns or throws, the finally block refreshes the list.
            return accountDataSource.reconcileSelfChat(target)
        } finally {
            refreshRooms()
        }
    }

    suspend fun syncRooms() {
        // A failed fetch is ignored, and the list is refreshed anyway.
        runCatching { accountDataSource.fetchAccountDataIfNeeded() }
        refreshRooms()
    }

    // The streams call this from several threads: one refresh at a time, so the job started last
    // is the one that read the lists last.
    fun refreshRooms() = synchronized(this) {
        // Lists are merged in the order invites, direct, all, and distinctBy keeps the first
        // instance. So a room that appears both as an invite and in all rooms is taken from the
        // invite list.
        if (roomPreviewUpdater.isReady) {
            _previewsReady.value = true
        }
        knownRoomIds.addAll(roomStateHolder.chats.value.keys)
        val rooms = listOf(invitedRooms, directRooms, allRooms).flatMap { ArrayList(it) }.distinctBy { it.id() }.toMutableList()
        val loadedIds = rooms.map { it.id() }
        // Rooms that are known but not in the streamed lists are fetched one by one
        for (roomId in (knownRoomIds - loadedIds.toSet()).toList()) {
            // getRoom runs synchronously while the store's monitor is held. A null result, or one
            // that throws, leaves that room out of this refresh only, and it is tried again next
            // time.
            val room = runCatching { session.client.getRoom(roomId) }.getOrNull()
            if (room != null) {
                rooms.add(room)
            }
        }
        // The room list is taken synchronously above. A build already running is not cut short (one
        // cut short publishes nothing): it runs again with the latest rooms once it ends, so the
        // rooms of the last refresh are the ones shown.
        pendingRooms = ArrayList(rooms)
        if (summariesRunning) return@synchronized
        // Claimed under the monitor before launching, so a refresh arriving while the job is
        // starting sees the loop as running.
        summariesRunning = true
        summariesJob = scope.launch {
            var ended = false
            try {
                while (true) {
                    val next = synchronized(this@RoomListStore) {
                        // The snapshot is taken and cleared, or the loop is marked ended, in one
                        // locked step. A refresh right after therefore either leaves a snapshot
                        // this loop picks up, or sees the flag cleared and starts a new loop.
                        pendingRooms.also { pendingRooms = null } ?: run { summariesRunning = false; ended = true; null }
                    } ?: break
                    // Once the rows are built, the subscriptions are widened to the rooms just
                    // merged.
                    RoomSummaryLoader(this@RoomListStore, next).load()
                    updateRoomSubscriptions()
                }
            } finally {
                // A loop that ended on its own cleared the flag already: clearing it again could clear a newer build's, and two builds would then race.
                if (!ended) synchronized(this@RoomListStore) { summariesRunning = false }
            }
        }
    }

    internal fun rowPreview(
        content: TimelineItemContent,
        isOwn: Boolean,
        senderName: String,
        roomId: String,
        isDm: Boolean,
    ): String? {
        if (content is TimelineItemContent.RtcNotification && !isOwn) {
            // Missed calls are kept per user, as a set of room ids under the user's id. When
            // preferences are null, the set is empty.
            val missedRooms = app.call.preferences?.getStringSet(session.userId, emptySet()) ?: emptySet()
            // Only someone else's call notification can show as missed, and a missed call takes
            // precedence over every other preview.
            if (missedRooms.toSet().contains(roomId)) {
                return stringResolver(R.string.bipe_call_missed)
            }
        }

        val stateText: String? = when {
            content is TimelineItemContent.RoomMembership -> {
                val byMe = content.userId == session.userId
                // The member's name, resolved from the event's user id, display name and handle.
                val memberName = TextFormat.resolveDisplayName(content.userId, null, content.userDisplayName, ProfileNames.handleFor(content.userId), Person.loaderFactory())
                // Only joins, accepted invitations and accepted knocks, and leaves get a text.
                // Other changes give null, and because membership content is not MsgLike, the
                // whole preview then becomes null.
                when (content.change) {
                    MembershipChange.JOINED, MembershipChange.INVITATION_ACCEPTED, MembershipChange.KNOCK_ACCEPTED ->
                        if (byMe) {
                            stateEventText(
                                isDm, R.string.bipe_dm_joined_by_you,
                                R.string.bipe_group_state_event_room_join_by_you, null,
                            )
                        } else {
                            stateEventText(isDm, R.string.bipe_dm_joined, R.string.bipe_group_state_event_room_join, memberName)
                        }
                    MembershipChange.LEFT ->
                        if (byMe) {
                            stateEventText(
                                isDm, R.string.bipe_dm_left_by_you,
                                R.string.bipe_group_state_event_room_leave_by_you, null,
                            )
                        } else {
                            stateEventText(isDm, R.string.bipe_dm_left, R.string.bipe_group_state_event_room_leave, memberName)
                        }
                    else -> null
                }
            }
            // Room creation uses isOwn and senderName, whereas membership changes compare the
            // member's own id with the account.
            content is TimelineItemContent.State && content.content is OtherState.RoomCreate ->
                if (isOwn) {
                    stateEventText(
                        isDm, R.string.bipe_dm_created_by_you,
                        R.string.bipe_group_state_event_room_created_by_you, null,
                    )
                } else {
                    stateEventText(isDm, R.string.bipe_dm_created, R.string.bipe_group_state_event_room_created, senderName)
                }
            else -> null
        }
        // State texts and missed calls return here, without the own or sender prefix.
        if (stateText != null) return stateText

        val text: String? = if (content is TimelineItemContent.RtcNotification) {
            // The notification carries no member list: the call is ongoing until it expires.
            if (content.expirationTs.toLong() > System.currentTimeMillis()) {
                stringResolver(R.string.bipe_call_ongoing)
            } else {
                // An expired notification shows as a video call only when its type is exactly
                // "video"; any other type shows as a voice call.
                stringResolver(if (content.notificationType == "video") R.string.bipe_call_video else R.string.bipe_call_voice)
            }
        } else {
            // Media types show their kind label. A voice clip shows the voice label, while other
            // audio shows its file name. A location shows its title, and every other message shows
            // its body.
            when (val kind = (content as? TimelineItemContent.MsgLike)?.content?.kind) {
                is MsgLikeKind.Message -> when (val media = mediaFromMessageType(kind.content.msgType)) {
                    is MediaEvent -> stringResolver(media.media.kindLabelRes)
                    is VoiceEvent ->
                        if (media.voice.isVoice) stringResolver(R.string.bipe_app_media_voice) else media.voice.filename
                    null ->
                        if (kind.content.msgType is MessageType.Location) {
                            stringResolver(R.string.bipe_app_location_title)
                        } else {
                            kind.content.body
                        }
                }
                is MsgLikeKind.Sticker -> stringResolver(R.string.bipe_app_media_sticker)
                is MsgLikeKind.LiveLocation -> stringResolver(R.string.bipe_app_location_live_title)
                is MsgLikeKind.UnableToDecrypt -> undecryptableText
                else -> null
            }
        }
        // Content with no text (reactions' kinds, other state, polls and the like fall into the
        // else branch) gives no preview.
        if (text == null) return null
        if (isOwn) {
            // Own messages take the own-preview format in direct chats as well as in groups.
            return stringResolver(R.string.bipe_chat_list_own_preview).format(text)
        }
        if (isDm) return text
        // Others' messages in groups are prefixed by the sender: a sender "S" and a body "hi" give
        // "S: hi".
        return "$senderName: $text"
    }

    /** The list past the mural: one more page of rooms. */
    fun showList(tab: ChatListTab?) = loadMore(tab)

    fun openRoom(roomId: String, join: Boolean) {
        // This check and the following set are not done under a lock; the guard relies on openRoom
        // being called from one thread.
        if (_openingRoomId.value != null) return
        _openingRoomId.value = roomId
        _openFailed.value = false
        scope.launch {
            val result = runCatching {
                val room = session.client.getRoom(roomId)
                // Its flag is the unread mark asked for: false marks the room read (the bindings set no unread mark).
                // Without read receipts a direct chat reads privately, as the room and a notification's Mark as read do.
                if (!join) room?.run { markAsRead(if (roomInfo().isDm && preferences?.getBoolean("read_receipts", true) == false) ReceiptType.READ_PRIVATE else ReceiptType.READ) }
            }
            if (result.isFailure) {
                _openFailed.value = true
            }
            // Cleared whether the open failed or not, so the next open is never blocked by a
            // failure.
            _openingRoomId.value = null
        }
    }

    internal suspend fun buildSummary(room: Room): ChatSummary? {
        val info = runCatching { room.roomInfo() }.getOrNull()
        // Only joined rooms that are not spaces get a row. A roomInfo call that throws also yields
        // no row.
        if (info == null || info.membership != Membership.JOINED || info.isSpace) return null

        val preview: String?
        val timestamp: Long?
        val unreadTimestamp: Long?
        when (val latest = room.latestEvent()) {
            is LatestEventValue.Remote -> {
                preview = rowPreview(
                    latest.content, latest.isOwn, ProfileNames.displayNameFor(latest.profile, latest.sender), info.id, info.isDm,
                )
                timestamp = latest.timestamp.toLong()
                // Only another member's event with a displayable preview can make the row unread
                // by time; own events and silent event kinds never do.
                unreadTimestamp = if (!latest.isOwn && preview != null) timestamp else null
            }
            is LatestEventValue.Local -> {
                // Local events are unsent events from this device, so they are always previewed as
                // own.
                preview = rowPreview(
                    latest.content, true, ProfileNames.displayNameFor(latest.profile, latest.sender), info.id, info.isDm,
                )
                timestamp = latest.timestamp.toLong()
                unreadTimestamp = null
            }
            is LatestEventValue.RemoteInvite -> {
                // Invites keep their timestamp for ordering, but show no preview.
                timestamp = latest.timestamp.toLong()
                preview = null
                unreadTimestamp = null
            }
            LatestEventValue.None -> {
                // Public world-readable rooms without any event stay out of the list
                if (info.isPublic == true && info.historyVisibility is RoomHistoryVisibility.WorldReadable) {
                    return null
                }
                preview = null
                timestamp = null
                unreadTimestamp = null
            }
        }

        // In direct chats the counterpart is the first hero who is not this account.
        val hero = if (info.isDm) info.heroes.firstOrNull { it.userId != session.userId } else null
        // The room cached as this user's news room is given the fixed news name instead of its own
        // name.
        val isNews = NotificationCacheHolder.cache[session.userId] == info.id
        val name = if (isNews) {
            stringResolver(R.string.bipe_news_room_name)
        } else {
            TextFormat.resolveRoomName(
                info.id, info.displayName, hero?.displayName, hero?.userId, unknownName,
                excludedName = if (info.isDm) info.rawName else null,
                // A peer whose name is only their handle's localpart shows as "@handle", as in the room.
                counterpartHandle = hero?.takeIf { TextFormat.pickDisplayName(it.displayName, it.userId) == null }?.let { heroDisplayName(info, session.userId) ?: it.displayName },
                members = info.otherMembersLabel(session.userId), noName = Person.loaderFactory(),
            )
        }
        // A direct chat uses the counterpart's avatar, and other rooms use the room's own avatar.
        return ChatSummary(
            info.id,
            name,
            if (info.isDm) hero?.avatarUrl else info.avatarUrl,
            preview,
            timestamp,
            info.numUnreadMessages.toInt(),
            info.isDirect,
            info.activeMembersCount.toInt(),
            info.numUnreadMentions.toInt(),
            hero?.userId,
            buildHeroAvatars(info, session.userId).map { MemberItem(it.userId) },
            info.isDm,
            info.cachedUserDefinedNotificationMode == RoomNotificationMode.MUTE,
            info.isMarkedUnread,
            info.isLowPriority,
            info.isFavourite,
            unreadTimestamp,
            isNews,
            emptyList(),
            false,
            0,
            null,
        )
    }

    private fun subscribeEntries(
        entriesScope: CoroutineScope,
        roomList: RoomList,
        filter: RoomListEntriesDynamicFilterKind,
        rooms: MutableList<Room>,
        onUpdated: (suspend () -> Unit)?,
    ): Pair<RoomListEntriesWithDynamicAdaptersResult, Job> {
        // An unlimited channel means trySend from the SDK's callback thread never blocks or drops
        // a batch. The collector then takes the batches in order on the store's coroutine.
        val updates = Channel<List<RoomListEntriesUpdate>>(Channel.UNLIMITED)
        // 50 is the page size each stream starts with and grows by on every addOnePage call.
        val result = roomList.entriesWithDynamicAdapters(
            50u,
            object : RoomListEntriesListener {
                override fun onUpdate(roomEntriesUpdate: List<RoomListEntriesUpdate>) {
                    updates.trySend(roomEntriesUpdate)
                }
            },
        )
        // Every stream keeps only joined rooms that are not spaces, deduplicates room versions,
        // and applies its own filter on top.
        result.controller().setFilter(
            RoomListEntriesDynamicFilterKind.All(
                listOf(
                    RoomListEntriesDynamicFilterKind.Joined,
                    RoomListEntriesDynamicFilterKind.NonSpace,
                    filter,
                    RoomListEntriesDynamicFilterKind.DeduplicateVersions,
                ),
            ),
        )
        // The stream handle is recorded so that close can cancel it.
        synchronized(taskHandles) { taskHandles.add(result.entriesStream()) }
        // The collector applies the batches to the given list, calls onUpdated where one was
        // passed, and refreshes the store, as the comments on the loader and the fields state.
        val job = entriesScope.launch { RoomListUpdateCollector(updates, onUpdated, this@RoomListStore, rooms).collect() }
        return Pair(result, job)
    }

    /**
     * LOADED whenever any row exists, EMPTY once the NonLeft stream has delivered but no row was
     * built, and LOADING before that.
     */
    fun updateListStatus() {
        _listStatus.value = when {
            _roomSummaries.value.isNotEmpty() -> LoadStatus.LOADED
            initialLoadDone -> LoadStatus.EMPTY
            else -> LoadStatus.LOADING
        }
    }
}

/** Applies one of the SDK's room list diffs to [rooms] (the room list's entries, the search's results). */
fun MutableList<in Room>.applyEntriesUpdate(update: RoomListEntriesUpdate) {
    // The receiver is declared as MutableList<in Room>, so a list of Room or of any supertype can
    // take these diffs.
    val rooms = this
    // Pops on an empty list are ignored, while Insert, Set and Remove use the SDK's indices as
    // given and throw IndexOutOfBoundsException when an index is out of range. Truncate to 3 on a
    // list of 5 removes the last two.
    when (update) {
        is RoomListEntriesUpdate.Append -> rooms.addAll(update.values)
        is RoomListEntriesUpdate.Clear -> rooms.clear()
        is RoomListEntriesUpdate.PushFront -> rooms.add(0, update.value)
        is RoomListEntriesUpdate.PushBack -> rooms.add(update.value)
        is RoomListEntriesUpdate.PopFront -> if (rooms.isNotEmpty()) rooms.removeAt(0)
        is RoomListEntriesUpdate.PopBack -> if (rooms.isNotEmpty()) rooms.removeAt(rooms.lastIndex)
        is RoomListEntriesUpdate.Insert -> rooms.add(update.index.toInt(), update.value)
        is RoomListEntriesUpdate.Set -> rooms[update.index.toInt()] = update.value
        is RoomListEntriesUpdate.Remove -> rooms.removeAt(update.index.toInt())
        is RoomListEntriesUpdate.Truncate ->
            while (rooms.size > update.length.toInt()) rooms.removeAt(rooms.lastIndex)
        is RoomListEntriesUpdate.Reset -> {
            // Reset replaces the whole content with the diff's values, in their order.
            rooms.clear()
            rooms.addAll(update.values)
        }
    }
}
