/*
 * Stand-in for matrix_sdk_ffi, the Matrix client library behind org.gallarel.rustcomponents.sdk
 * (see NativeStandIn): the client side of a Matrix account, backed by a small in-memory
 * homeserver of its own (MatrixServer) that lives as long as the process. It covers what the app's
 * jobs reach: sign-in (the first sign-in of a name signs it up), the session and its restore, the
 * room list, a room's timeline with sending, editing, reacting, redacting and read receipts, polls,
 * members, invites and joins, the encryption and recovery states, the notification settings, the
 * media preview config and live location shares.
 * Objects are handles into a table here; async calls finish at once and complete through the
 * bindings' future functions; listeners get their updates, in order, on one delivery thread.
 */
package standin

import com.sun.jna.Function
import com.sun.jna.Memory
import com.sun.jna.Pointer
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import org.gallarel.rustcomponents.sdk.*
import standin.MatrixServer.Account
import standin.MatrixServer.Event
import standin.MatrixServer.ServerRoom
import uniffi.matrix_sdk.RoomMemberRole
import uniffi.matrix_sdk_base.EncryptionState
import uniffi.matrix_sdk_crypto.UtdCause
import uniffi.matrix_sdk_ui.EventItemOrigin

internal object Matrix {
    // ---- values in the bindings' encoding ----

    internal fun <T> FfiConverter<T, *>.arg(value: Any?): T = read(ByteBuffer.wrap(NativeStandIn.take(value)))

    internal fun <T> FfiConverter<T, *>.ret(value: T): Buf.ByValue =
        NativeStandIn.buffer(allocationSize(value).toLong()) { write(value, it) }

    internal fun str(value: Any?) = String(NativeStandIn.take(value), Charsets.UTF_8)

    internal fun text(value: String) = NativeStandIn.buffer(value.toByteArray())

    internal fun optText(value: String?) = FfiConverterOptionalString.ret(value)

    private fun error(e: ClientException): Nothing =
        throw DeclaredError(NativeStandIn.encode(FfiConverterTypeClientError.allocationSize(e).toLong()) { FfiConverterTypeClientError.write(e, it) })

    internal fun fail(message: String): Nothing = error(ClientException.Generic(message, null))

    // ---- objects: handles into this table (cloning hands back the same handle) ----

    private val objects = ConcurrentHashMap<Long, Any>()
    private val nextHandle = AtomicLong(2)

    /** The power levels that rooms here need (ban, invite, kick, redact, events, state, users, name, avatar, topic, space child). */
    private val powerValues = RoomPowerLevelsValues(50, 0, 50, 50, 0, 50, 0, 50, 50, 50, 50)

    internal fun handle(value: Any): Long = nextHandle.getAndAdd(2).also { objects[it] = value }

    @Suppress("UNCHECKED_CAST")
    internal fun <T> obj(handle: Any?): T = (objects[handle as Long] ?: throw IllegalStateException("no object $handle")) as T

    private class Builder {
        var homeserverUrl: String? = null
        var serverName: String? = null
        var username: String? = null
    }

    internal class ClientState(val homeserverUrl: String, val serverName: String) {
        var session: Session? = null
        val user get() = session?.userId ?: throw IllegalStateException("the client is not signed in")
        val account get() = MatrixServer.account(user)
    }

    internal class RoomRef(val client: ClientState, val roomId: String) {
        val room get() = MatrixServer.room(roomId)
    }

    /** A message's content, with the users it mentions (m.mentions). */
    private class Content(val type: MessageType, val mentions: List<String> = emptyList())

    internal class MediaRef(val url: String)

    /** A timeline's event filter: the event types (m.poll.start, ...) that it keeps. */
    private class EventFilter(val types: Set<String>)

    /** A room's timeline: all its shown events, those of [types], or (with [pinned]) its pinned events. */
    internal class TimelineState(
        val ref: RoomRef, val types: Set<String>? = null, val pinned: Boolean = false,
        /** How many of the newest events it holds (a listener's copy shares it), as a first sync gives them; paginating back adds older ones. */
        val window: AtomicInteger = AtomicInteger(50),
        /** The events older than the window whose details (a reply's quoted event) were fetched. */
        val fetched: MutableSet<String> = ConcurrentHashMap.newKeySet(),
    ) {
        var shown: List<Pair<String, Int>> = emptyList()
        /** A thread's timeline: its root and the events in it; else a live one, which may hide those in threads. */
        var thread: String? = null
        var hideThreaded = false
        /** The SDK's date dividers: one before the first event of each day (or month); a timeline without a configuration gets daily ones. */
        var dividers: DateDividerMode? = DateDividerMode.DAILY

        fun shows(event: Event) = thread?.let { event.id == it || event.threadRoot == it } ?: !(hideThreaded && event.threadRoot != null)
    }

    private class Item(val id: String, val event: EventTimelineItem?, val virtual: VirtualTimelineItem? = null)

    /** A date divider: the day (or month) it opens, as its id, and the time of that day's first event shown. */
    private class Divider(val id: String, val ts: Long)

    private class ReplyTo(val eventId: String, val details: EmbeddedEventDetails)

    /** A client's notification client, and an event that it resolved for a push. */
    private class NotificationReader(val client: ClientState)

    private class PushedEvent(val event: Event)

    private class SyncState(val client: ClientState) {
        var state = SyncServiceState.IDLE
    }

    private class RoomListState(val client: ClientState) {
        var filter: RoomListEntriesDynamicFilterKind? = null
        var listener: Listener? = null
        var shown: List<String> = emptyList()
    }

    private class Members(val list: List<RoomMember>) {
        var next = 0
    }

    internal class Task(val subscription: Subscription?)

    /** A knock on a room, as one of its admins ([ref]'s client) answers it. */
    private class KnockRef(val ref: RoomRef, val userId: String)

    private class Marker(val kind: String)

    // ---- listeners: the bindings' callback interfaces, reached through the vtables they register ----

    internal class Listener(val vtable: String, val handle: Long)

    /** A listener that wants the updates of one kind of thing (key: a room, an account, ...). */
    internal class Subscription(val kind: String, val key: String, val listener: Listener, val client: ClientState?) {
        @Volatile var active = true
    }

    private val subscriptions = CopyOnWriteArrayList<Subscription>()
    internal val delivery = Executors.newSingleThreadExecutor { Thread({ NativeStandIn.ownThread(); it.run() }, "matrix-stand-in-delivery").apply { isDaemon = true } }

    private fun subscribe(kind: String, key: String, vtable: String, handle: Any?, client: ClientState?): Long {
        val subscription = Subscription(kind, key, Listener(vtable, handle as Long), client)
        subscriptions += subscription
        return handle(Task(subscription))
    }

    /** Calls method (0 = the first after free and clone) of a listener, on the delivery thread. */
    internal fun emit(listener: Listener, method: Int, vararg args: Any) {
        delivery.execute {
            val table = NativeStandIn.vtables[listener.vtable] ?: return@execute
            val status = Memory(32).apply { clear() }
            Function.getFunction(table.getPointer(8L * (2 + method)))
                .invoke(Void.TYPE, arrayOf(listener.handle, *args, Memory(64), status))
            if (status.getByte(0) != 0.toByte()) System.err.println("matrix stand-in: a ${listener.vtable} failed")
        }
    }

    private fun emitAll(kind: String, key: String, update: (Subscription) -> Unit) {
        subscriptions.filter { it.active && it.kind == kind && it.key == key }.forEach(update)
    }

    // ---- what the server's changes mean for the listeners ----

    /** Called by the server after any change to a room; the updates are worked out in order, on the delivery thread. */
    /** The homeserver no longer knows the user's tokens: each client delegate gets an auth error, not a soft logout. */
    fun authLost(userId: String) = delivery.execute { emitAll("client", userId) { emit(it.listener, 0, 0.toByte()) } }

    fun roomChanged(room: ServerRoom) = delivery.execute { synchronized(MatrixServer) { roomUpdates(room) } }

    private fun roomUpdates(room: ServerRoom) {
        emitAll("timeline", room.id) { sub -> timelineUpdate(sub) }
        Widgets.roomChanged(room)
        emitAll("roominfo", room.id) { sub -> emit(sub.listener, 0, FfiConverterTypeRoomInfo.ret(roomInfo(sub.client!!, room))) }
        emitAll("knock", room.id) { sub -> emit(sub.listener, 0, FfiConverterSequenceTypeKnockRequest.ret(knockRequests(sub.client!!, room))) }
        for (user in room.members.keys) emitAll("roomlist", user) { sub -> roomListUpdate(sub) }
    }

    /** Called by the server for each event sent: the sync of each other member hands it to that member's notification handler. */
    fun eventSent(room: ServerRoom, event: Event) = delivery.execute {
        synchronized(MatrixServer) {
            // Every joined member except the sender hears of every event here. Room notification
            // modes, MUTE included, and ignored senders make no difference. In the SDK the
            // notification handler is driven by the push rules and gets only the events whose
            // rules say to notify.
            for (user in room.members.filter { it.value == Membership.JOINED }.keys - event.sender) emitAll("syncnotification", user) { sub ->
                emit(sub.listener, 0, FfiConverterTypeNotificationItem.ret(notificationItem(sub.client!!, room, event)), text(room.id))
            }
        }
    }

    /** An event as a notification shows it, its raw JSON with the content of an event sent raw. */
    private fun notificationItem(client: ClientState, room: ServerRoom, event: Event) = NotificationItem(
        NotificationEvent.Timeline(TimelineEvent(UniffiWithHandle, handle(PushedEvent(event)))),
        NotificationSenderInfo(MatrixServer.accountOrNull(event.sender)?.displayName, null, false),
        NotificationRoomInfo(
            displayName(client, room), null, null, room.topic, null,
            room.members.values.count { it == Membership.JOINED }.toULong(), room.encrypted, room.direct, false,
        ),
        true, false, null, null,
        "{\"type\":\"${event.type}\",\"event_id\":\"${event.id}\",\"sender\":\"${event.sender}\",\"origin_server_ts\":${event.ts}" +
            (event.content?.let { ",\"content\":$it" } ?: "") + "}",
    )

    /** Called by the server after a change to an account's settings or encryption. */
    fun accountChanged(account: Account) = delivery.execute {
        emitAll("notificationsettings", account.userId) { emit(it.listener, 0) }
        emitAll("ignored", account.userId) { emit(it.listener, 0, FfiConverterSequenceString.ret(account.ignored.toList())) }
        emitAll("mediapreview", account.userId) { emit(it.listener, 0, FfiConverterOptionalTypeMediaPreviewConfig.ret(account.mediaPreviewConfig())) }
        emitAll("recovery", account.userId) { emit(it.listener, 0, FfiConverterTypeRecoveryState.ret(account.recovery)) }
        emitAll("backup", account.userId) { emit(it.listener, 0, FfiConverterTypeBackupState.ret(account.backup)) }
        emitAll("verification", account.userId) { sub ->
            emit(sub.listener, 0, FfiConverterTypeVerificationState.ret(verification(sub.client!!)))
        }
    }

    private fun timelineUpdate(sub: Subscription) {
        val timeline = timelines.getValue(sub)
        val events = events(timeline).takeLast(timeline.window.get())
        val entries = withDividers(events, timeline.dividers)
        val now = entries.map { if (it is Divider) it.id to it.ts.hashCode() else (it as Event).id to it.version }
        val old = timeline.shown
        timeline.shown = now
        // A reply's quoted event shows when the timeline holds it or fetched its details.
        val held = events.map { it.id }.toSet()
        val loaded = { id: String -> id in held || id in timeline.fetched }
        val items = { indices: IntRange ->
            indices.map { index ->
                when (val entry = entries[index]) {
                    is Divider -> TimelineItem(UniffiWithHandle, handle(Item(entry.id, null, VirtualTimelineItem.DateDivider(entry.ts.toULong()))))
                    else -> timelineItem(timeline.ref, entry as Event, loaded)
                }
            }
        }
        val diffs = if (now.size >= old.size && now.take(old.size).map { it.first } == old.map { it.first }) {
            old.indices.filter { old[it] != now[it] }.map { TimelineDiff.Set(it.toUInt(), items(it..it).single()) } +
                (if (now.size > old.size) listOf(TimelineDiff.Append(items(old.size until now.size))) else emptyList())
        } else {
            // Any other change becomes one Reset of the whole list. This covers an item removed, a
            // divider moved, or older events that paginating back adds at the front. The SDK sends
            // finer diffs for these, such as PushFront, Insert and Remove. For example, paginating
            // 20 older events into a window of 50 changes the first id, so the whole window comes
            // as a Reset.
            listOf(TimelineDiff.Reset(items(now.indices)))
        }
        if (diffs.isNotEmpty()) emit(sub.listener, 0, FfiConverterSequenceTypeTimelineDiff.ret(diffs))
    }

    /** The events with a divider before the first of each day (or month) in the device's zone, as the SDK's timeline gives them. */
    private fun withDividers(events: List<Event>, mode: DateDividerMode?): List<Any> {
        if (mode == null) return events
        val entries = ArrayList<Any>()
        var last: java.time.LocalDate? = null
        for (event in events) {
            val date = java.time.Instant.ofEpochMilli(event.ts).atZone(java.time.ZoneId.systemDefault()).toLocalDate()
            val period = if (mode == DateDividerMode.MONTHLY) date.withDayOfMonth(1) else date
            if (period != last) entries.add(Divider("date-divider-$period", event.ts))
            last = period
            entries.add(event)
        }
        return entries
    }

    /** The events that a timeline shows, as far back as the room goes. */
    private fun events(timeline: TimelineState) =
        timeline.ref.room.events.filter { it.shown && (timeline.types == null || it.type in timeline.types) && (!timeline.pinned || it.id in timeline.ref.room.pinned) && timeline.shows(it) }

    private val timelines = ConcurrentHashMap<Subscription, TimelineState>()

    private val drafts = ConcurrentHashMap<Triple<String, String, String?>, ComposerDraft>()
    private val roomLists = ConcurrentHashMap<Subscription, RoomListState>()

    private fun roomListUpdate(sub: Subscription) {
        val list = roomLists.getValue(sub)
        // A signed-out client is synced no more.
        if (list.client.session == null) return
        // As the SDK's dynamic entries, the list gives nothing until its first filter is set.
        val filter = list.filter ?: return
        val ids = visibleRooms(list.client, filter)
        list.shown = ids
        val rooms = ids.map { Room(UniffiWithHandle, handle(RoomRef(list.client, it))) }
        emit(sub.listener, 0, FfiConverterSequenceTypeRoomListEntriesUpdate.ret(listOf(RoomListEntriesUpdate.Reset(rooms))))
    }

    /** The account's rooms that pass the filter, the most recently active first. */
    private fun visibleRooms(client: ClientState, filter: RoomListEntriesDynamicFilterKind?): List<String> =
        MatrixServer.roomsOf(client.user)
            .filter { passes(client, it, filter) }
            .sortedByDescending { it.lastActivity }
            .map { it.id }

    /**
     * Filter kinds not named below fall to the last branch and let every room through, unlike the
     * SDK, which applies each kind. NonSpace shares the NonLeft branch here, so it also drops left
     * rooms, where the SDK keeps any room that is not a space. No room is a space in this stub, so
     * Space matches nothing.
     */
    private fun passes(client: ClientState, room: ServerRoom, filter: RoomListEntriesDynamicFilterKind?): Boolean {
        val membership = room.members[client.user]
        return when (filter) {
            null, is RoomListEntriesDynamicFilterKind.NonSpace, is RoomListEntriesDynamicFilterKind.NonLeft -> membership != Membership.LEFT
            is RoomListEntriesDynamicFilterKind.All -> filter.filters.all { passes(client, room, it) }
            is RoomListEntriesDynamicFilterKind.Any -> filter.filters.any { passes(client, room, it) }
            is RoomListEntriesDynamicFilterKind.Identifiers -> room.id in filter.identifiers
            is RoomListEntriesDynamicFilterKind.Joined -> membership == Membership.JOINED
            is RoomListEntriesDynamicFilterKind.Invite -> membership == Membership.INVITED
            is RoomListEntriesDynamicFilterKind.Unread -> room.unread(client.user) > 0
            is RoomListEntriesDynamicFilterKind.Favourite -> client.user in room.favourite
            is RoomListEntriesDynamicFilterKind.NonFavorite -> client.user !in room.favourite
            is RoomListEntriesDynamicFilterKind.LowPriority -> client.user in room.lowPriority
            is RoomListEntriesDynamicFilterKind.NonLowPriority -> client.user !in room.lowPriority
            is RoomListEntriesDynamicFilterKind.Space -> false
            else -> true
        }
    }

    // ---- the records that the bindings read ----

    internal fun profile(userId: String): ProfileDetails {
        val account = MatrixServer.accountOrNull(userId)
        return ProfileDetails.Ready(account?.displayName, false, account?.avatarUrl)
    }

    /** Whether [viewer] can't read [event]: an encrypted room's message from another, sent before the viewer first joined (no keys were shared with them). */
    private fun sentBeforeJoined(room: ServerRoom, viewer: String, event: Event): Boolean {
        if (!room.encrypted || event.message == null || event.sender == viewer) return false
        val joined = room.events.indexOfFirst { it.member?.first == viewer && it.member?.second in setOf(MembershipChange.JOINED, MembershipChange.INVITATION_ACCEPTED) }
        return joined >= 0 && room.events.indexOf(event) < joined
    }

    internal fun content(room: ServerRoom, event: Event, viewer: String? = null, loaded: ((String) -> Boolean)? = null): TimelineItemContent {
        event.member?.let { (userId, change) ->
            return TimelineItemContent.RoomMembership(userId, MatrixServer.accountOrNull(userId)?.displayName, change, null)
        }
        event.name?.let { return TimelineItemContent.State("", OtherState.RoomName(it)) }
        val kind = if (event.redacted) MsgLikeKind.Redacted
        else if (viewer != null && sentBeforeJoined(room, viewer, event)) MsgLikeKind.UnableToDecrypt(EncryptedMessage.MegolmV1AesSha2(event.id, UtdCause.SENT_BEFORE_WE_JOINED))
        else {
            event.poll ?: event.shownKind ?: MsgLikeKind.Message(MessageContent(event.message!!, body(event.message!!), event.edited, null))
        }
        val reactions = event.reactions.map { (key, senders) -> Reaction(key, senders.map { ReactionSenderData(it.key, it.value.toULong()) }) }
        val reply = event.replyTo?.let { id ->
            val original = room.events.firstOrNull { it.id == id }
            val details = if (original == null || loaded?.invoke(id) == false) EmbeddedEventDetails.Unavailable else EmbeddedEventDetails.Ready(
                content(room, original), original.sender, profile(original.sender), original.ts.toULong(), EventOrTransactionId.EventId(id),
            )
            InReplyToDetails(UniffiWithHandle, handle(ReplyTo(id, details)))
        }
        return TimelineItemContent.MsgLike(MsgLikeContent(kind, reactions, reply, event.threadRoot, MatrixThreads.summary(room, event)))
    }

    /** An event type of the bindings (PollStart) as the type that events carry (m.poll.start). */
    private fun matrixType(type: Any) = "m." + type::class.simpleName!!.split(Regex("(?=[A-Z])")).filter { it.isNotEmpty() }.joinToString(".") { it.lowercase() }

    /** A poll's answers with their ids, numbered in order as a poll start event carries them. */
    private fun answers(texts: List<String>) = texts.mapIndexed { i, text -> PollAnswer("${i + 1}", text) }

    private fun sendAttachment(ref: RoomRef, params: UploadParameters, type: (String, MediaSource) -> MessageType): Long {
        val (bytes, name) = when (val source = params.source) {
            is UploadSource.File -> File(source.filename).let { it.readBytes() to it.name }
            is UploadSource.Data -> source.bytes to source.filename
        }
        val url = MatrixServer.upload(ref.client.serverName, bytes)
        // The upload's extra content (a picture's description) is kept as the event's raw content.
        MatrixServer.send(ref.client.user, ref.roomId, type(name, MediaSource(UniffiWithHandle, handle(MediaRef(url)))), params.inReplyTo, content = params.extraContentJson)
        return handle(Marker("attachment"))
    }

    private fun body(type: MessageType): String = when (type) {
        is MessageType.Text -> type.content.body
        is MessageType.Notice -> type.content.body
        is MessageType.Emote -> type.content.body
        is MessageType.Image -> type.content.filename
        is MessageType.File -> type.content.filename
        is MessageType.Audio -> type.content.filename
        is MessageType.Video -> type.content.filename
        is MessageType.Location -> type.content.body
        is MessageType.Other -> type.body
        else -> ""
    }

    private fun eventItem(ref: RoomRef, event: Event, loaded: ((String) -> Boolean)? = null): EventTimelineItem {
        val room = ref.room
        val own = event.sender == ref.client.user
        // Every item is a remote event that came by sync, with the origin SYNC. Sending adds no
        // local echo with a transaction id first, as the SDK's timeline does before the server
        // answers.
        return EventTimelineItem(
            true, EventOrTransactionId.EventId(event.id), event.sender, profile(event.sender), null, null, own,
            own && event.message is MessageType.Text && !event.redacted, content(room, event, ref.client.user, loaded), event.type, event.ts.toULong(),
            null, null,
            room.receipts.filter { (user, receipt) -> receipt.first == event.id && user != ref.client.user && user !in room.privateReaders }
                .mapValues { Receipt(it.value.second.toULong()) },
            EventItemOrigin.SYNC, !event.redacted && event.message != null,
            LazyTimelineItemProvider(UniffiWithHandle, handle(Marker("lazy"))),
        )
    }

    private fun timelineItem(ref: RoomRef, event: Event, loaded: ((String) -> Boolean)? = null) = TimelineItem(UniffiWithHandle, handle(Item(event.id, eventItem(ref, event, loaded))))

    private fun member(room: ServerRoom, userId: String): RoomMember {
        val account = MatrixServer.accountOrNull(userId)
        val level = room.level(userId)
        // Only a level of exactly 100 makes an administrator here; every other level, 50 and 150
        // included, gives the user role. The SDK suggests Administrator from 100 up and Moderator
        // from 50 up.
        return RoomMember(
            userId, account?.displayName, account?.avatarUrl,
            when (room.members[userId]) {
                Membership.JOINED -> MembershipState.Join
                Membership.INVITED -> MembershipState.Invite
                Membership.BANNED -> MembershipState.Ban
                Membership.KNOCKED -> MembershipState.Knock
                else -> MembershipState.Leave
            },
            false, PowerLevel.Value(level), PowerLevel.Value(level), false,
            if (level == 100L) RoomMemberRole.ADMINISTRATOR else RoomMemberRole.USER, null,
        )
    }

    private fun roomInfo(client: ClientState, room: ServerRoom): RoomInfo {
        val user = client.user
        val joined = room.members.filterValues { it == Membership.JOINED }.keys
        val invited = room.members.filterValues { it == Membership.INVITED }.keys
        val others = (joined + invited).filter { it != user }
        val unread = room.unread(user).toULong()
        val mentions = room.unreadMentions(user).toULong()
        return RoomInfo(
            room.id, if (room.encrypted) EncryptionState.ENCRYPTED else EncryptionState.NOT_ENCRYPTED, listOf(room.creator),
            displayName(client, room), room.name, room.topic, null, MatrixDirect.isDirect(user, room), MatrixDirect.isDirect(user, room) && joined.size + invited.size <= 2,
            !room.direct && room.public, false, null, user in room.favourite, user in room.lowPriority, null, emptyList(),
            room.members[user] ?: Membership.LEFT,
            room.inviters[user]?.let { member(room, it) },
            others.take(5).map { RoomHero(it, MatrixServer.accountOrNull(it)?.displayName, null, null, null) },
            (joined.size + invited.size).toULong(), invited.size.toULong(), joined.size.toULong(), 0UL, emptyList(),
            mentions, unread, client.account.roomModes[room.id], room.callMembers().isNotEmpty(), room.callMembers(), RtcCallIntentConsensus.NONE, false, unread, unread, mentions,
            room.receipts[user]?.first, room.pinned.toList(), if (room.knock) JoinRule.Knock else if (room.direct) JoinRule.Invite else JoinRule.Private,
            RoomHistoryVisibility.Shared, RoomPowerLevels(UniffiWithHandle, handle(RoomRef(client, room.id))), "11", false,
        )
    }

    /** A room's name, or else the names of the others in it (as a DM shows the peer). */
    /** The room's open knocks, as [client] (an admin) may answer them. */
    private fun knockRequests(client: ClientState, room: ServerRoom) = room.members.filterValues { it == Membership.KNOCKED }.keys.map { user ->
        val event = room.events.last { it.member?.first == user }
        val account = MatrixServer.accountOrNull(user)
        KnockRequest(event.id, user, room.id, account?.displayName, account?.avatarUrl, null, event.ts.toULong(), false, KnockRequestActions(UniffiWithHandle, handle(KnockRef(RoomRef(client, room.id), user))))
    }

    private fun displayName(client: ClientState, room: ServerRoom): String =
        room.name ?: room.members.keys.filter { it != client.user }
            .joinToString(", ") { MatrixServer.accountOrNull(it)?.displayName ?: it }
            .ifEmpty { "Empty room" }

    private fun latestEvent(client: ClientState, room: ServerRoom): LatestEventValue {
        val event = room.events.lastOrNull { it.shown } ?: return LatestEventValue.None
        if (room.members[client.user] == Membership.INVITED) {
            return LatestEventValue.RemoteInvite(event.ts.toULong(), room.inviters[client.user], profile(room.inviters[client.user] ?: ""))
        }
        return LatestEventValue.Remote(event.ts.toULong(), event.sender, event.sender == client.user, profile(event.sender), content(room, event))
    }

    private fun verification(client: ClientState) =
        if (client.session?.deviceId in client.account.verifiedDevices) VerificationState.VERIFIED else VerificationState.UNVERIFIED

    internal fun session(client: ClientState): Session = client.session ?: fail("the client is not signed in")

    // ---- the functions ----

    internal fun fn(name: String, impl: Impl) = "uniffi_matrix_sdk_ffi_fn_$name" to impl

    internal fun method(name: String, impl: Impl) = fn("method_$name", impl)

    internal fun async(name: String, work: (Array<Any?>) -> Any?) = method(name) { a -> NativeStandIn.future { work(a) } }

    internal fun client(a: Array<Any?>) = obj<ClientState>(a[0])

    internal fun ref(a: Array<Any?>) = obj<RoomRef>(a[0])

    internal fun timeline(a: Array<Any?>) = obj<TimelineState>(a[0])

    /** The event that an item id names in the room. */
    private fun event(ref: RoomRef, id: EventOrTransactionId): Event {
        val eventId = (id as? EventOrTransactionId.EventId)?.eventId ?: (id as EventOrTransactionId.TransactionId).transactionId
        return ref.room.events.firstOrNull { it.id == eventId } ?: fail("no event $eventId in ${ref.roomId}")
    }

    internal fun MutableMap<String, Impl>.add(function: Pair<String, Impl>) = put(function.first, function.second)

    /**
     * What a matrix.to link (https://matrix.to/#/<id>[/<event id>][?via=...]) or a matrix: URI
     * (matrix:u/<user>, matrix:r/<alias>, matrix:roomid/<room>[/e/<event>][?via=...]) names; null for anything else.
     */
    private fun matrixEntity(uri: String): MatrixEntity? {
        val rest = when {
            uri.startsWith("https://matrix.to/#/") -> uri.removePrefix("https://matrix.to/#/")
            uri.startsWith("matrix:") -> uri.removePrefix("matrix:")
            else -> return null
        }
        val via = rest.substringAfter('?', "").split('&').filter { it.startsWith("via=") }.map { java.net.URLDecoder.decode(it.removePrefix("via="), "UTF-8") }
        val parts = rest.substringBefore('?').split('/').map { java.net.URLDecoder.decode(it, "UTF-8") }
        val (target, event) = if (uri.startsWith("matrix:")) {
            val kinds = parts.chunked(2).filter { it.size == 2 }.associate { it[0] to it[1] }
            (kinds["u"]?.let { "@$it" } ?: kinds["r"]?.let { "#$it" } ?: kinds["roomid"]?.let { "!$it" } ?: return null) to kinds["e"]?.let { "$$it" }
        } else {
            parts[0] to parts.getOrNull(1)
        }
        // Only the sigil is checked, so an id that Matrix's grammar rejects, such as one with no
        // server name, still parses in this stub. The SDK validates the ids and returns null for
        // such a link.
        val id = when (target.firstOrNull()) {
            '@' -> MatrixId.User(target)
            '!' -> if (event == null) MatrixId.Room(target) else MatrixId.EventOnRoomId(target, event)
            '#' -> if (event == null) MatrixId.RoomAlias(target) else MatrixId.EventOnRoomAlias(target, event)
            else -> return null
        }
        return MatrixEntity(id, via)
    }

    /** Every function runs under the server's lock, as do the updates worked out for the listeners. */
    val functions: Map<String, Impl> = buildMap<String, Impl> {
        put("uniffi_matrix_sdk_ffi_fn_func_init_platform") { a -> FfiConverterTypeTracingConfiguration.arg(a[0]); null }
        put("uniffi_matrix_sdk_ffi_fn_func_parse_matrix_entity_from") { a -> FfiConverterOptionalTypeMatrixEntity.ret(matrixEntity(str(a[0]))) }
        listOf("clone_", "free_").forEach { prefix ->
            // Every object keeps its handle for the life of the process: a clone is the same handle.
            for (type in listOf(
                "client", "clientbuilder", "room", "timeline", "timelineitem", "syncservice", "syncservicebuilder", "roomlistservice",
                "roomlist", "roomlistentrieswithdynamicadaptersresult", "roomlistdynamicentriescontroller", "taskhandle",
                "encryption", "notificationsettings", "roommembersiterator", "roommessageeventcontentwithoutrelation",
                "lazytimelineitemprovider", "inreplytodetails", "sqlitestorebuilder", "roompowerlevels", "roompreview",
                "mediasource", "mediafilehandle", "timelineeventfilter", "notificationclient", "timelineevent", "sendattachmentjoinhandle",
                "knockrequestactions",
            )) put("uniffi_matrix_sdk_ffi_fn_$prefix$type", if (prefix == "clone_") Impl { it[0] } else Impl { null })
        }
        put("uniffi_matrix_sdk_ffi_fn_constructor_clientbuilder_new") { handle(Builder()) }
        put("uniffi_matrix_sdk_ffi_fn_constructor_sqlitestorebuilder_new") { a -> str(a[0]); str(a[1]); handle(Marker("store")) }
        add(method("sqlitestorebuilder_key") { a -> NativeStandIn.take(a[1]); a[0] })
        for (setting in listOf(
            "add_root_certificates", "auto_enable_backups", "auto_enable_cross_signing", "backup_download_strategy",
            "cross_process_lock_config", "decryption_settings", "disable_automatic_token_refresh", "disable_built_in_root_certificates",
            "disable_ssl_verification", "dm_room_definition", "enable_share_history_on_invite", "in_memory_store", "proxy",
            "request_config", "room_key_recipient_strategy", "session_paths", "set_session_delegate", "sliding_sync_version_builder",
            "sqlite_store", "system_is_memory_constrained", "threads_enabled", "user_agent", "with_raw_x509_signer",
            "with_raw_x509_verifier", "with_search_index_store",
        )) {
            // Settings of the store, the crypto and the transport, which the in-memory server has no use for.
            add(method("clientbuilder_$setting") { a ->
                a.drop(1).forEach { if (it !is Number) NativeStandIn.take(it) }
                a[0]
            })
        }
        add(method("clientbuilder_homeserver_url") { a -> a[0].also { obj<Builder>(it).homeserverUrl = str(a[1]) } })
        add(method("clientbuilder_server_name") { a -> a[0].also { obj<Builder>(it).serverName = str(a[1]) } })
        add(method("clientbuilder_server_name_or_homeserver_url") { a ->
            a[0].also {
                val value = str(a[1])
                if (value.contains("://")) obj<Builder>(it).homeserverUrl = value else obj<Builder>(it).serverName = value
            }
        })
        add(method("clientbuilder_username") { a -> a[0].also { obj<Builder>(it).username = str(a[1]) } })
        add(async("clientbuilder_build") { a ->
            val builder = obj<Builder>(a[0])
            val url = builder.homeserverUrl ?: builder.serverName?.let { "https://$it" }
                ?: throw DeclaredError(buildError("no homeserver URL or server name"))
            handle(ClientState(url, builder.serverName ?: java.net.URI(url).host ?: throw DeclaredError(buildError("no server name in $url"))))
        })

        // ---- the client ----
        add(async("client_login") { a ->
            val client = client(a)
            val username = str(a[1])
            val password = str(a[2])
            // The initial device display name is read and dropped here, so a new device gets no
            // name; the SDK's login sets it on the device it creates.
            FfiConverterOptionalString.arg(a[3])
            val deviceId = FfiConverterOptionalString.arg(a[4])
            val userId = if (username.startsWith("@")) username else "@$username:${client.serverName}"
            val (token, device) = MatrixServer.login(userId, password, deviceId)
                ?: error(ClientException.MatrixApi(ErrorKind.Forbidden, "M_FORBIDDEN", "Invalid username or password", null))
            client.session = Session(token, null, userId, device, client.homeserverUrl, null, SlidingSyncVersion.NATIVE)
            null
        })
        add(async("client_restore_session") { a ->
            val client = client(a)
            val session = FfiConverterTypeSession.arg(a[1])
            if (!MatrixServer.validToken(session.accessToken, session.userId)) {
                error(ClientException.MatrixApi(ErrorKind.UnknownToken(false), "M_UNKNOWN_TOKEN", "Unknown access token", null))
            }
            client.session = session
            null
        })
        add(async("client_logout") { a ->
            val client = client(a)
            MatrixServer.logout(session(client).accessToken)
            client.session = null
            null
        })
        add(method("client_session") { a -> FfiConverterTypeSession.ret(session(client(a))) })
        add(method("client_user_id") { a -> text(client(a).user) })
        add(method("client_device_id") { a -> text(session(client(a)).deviceId) })
        add(method("client_homeserver") { a -> text(client(a).homeserverUrl) })
        add(async("client_display_name") { a -> text(client(a).account.displayName ?: client(a).user) })
        add(async("client_request_openid_token") { a -> text(MatrixServer.openIdToken(client(a).user)) })
        add(async("client_avatar_url") { a -> optText(client(a).account.avatarUrl) })
        add(async("client_get_profile") { a ->
            val userId = str(a[1])
            val account = MatrixServer.accountOrNull(userId) ?: fail("no user $userId")
            FfiConverterTypeUserProfile.ret(UserProfile(userId, account.displayName, account.avatarUrl, null, null))
        })
        add(async("client_account_data") { a -> optText(client(a).account.accountData[str(a[1])]) })
        add(async("client_set_account_data") { a ->
            val type = str(a[1])
            client(a).account.accountData[type] = str(a[2])
            if (type == "m.direct") MatrixDirect.changed(client(a).user)
            null
        })
        // The homeserver keeps each account's pushers under their pushkey and app id.
        add(async("client_set_pusher") { a ->
            client(a).account.pushers[FfiConverterTypePusherIdentifiers.arg(a[1])] = FfiConverterTypePusherKind.arg(a[2])
            null
        })
        add(async("client_delete_pusher") { a -> client(a).account.pushers.remove(FfiConverterTypePusherIdentifiers.arg(a[1])); null })
        add(method("client_set_delegate") { a ->
            // An optional object is written as an optional handle.
            FfiConverterOptionalLong.ret(FfiConverterOptionalLong.arg(a[1])?.let { subscribe("client", client(a).user, "clientdelegate", it, client(a)) })
        })
        add(async("client_set_utd_delegate") { a -> subscribe("utd", client(a).user, "unabletodecryptdelegate", a[1], client(a)); null })
        add(method("client_subscribe_to_send_queue_status") { a -> subscribe("sendqueue", client(a).user, "sendqueueroomerrorlistener", a[1], client(a)) })
        add(async("client_create_room") { a ->
            val client = client(a)
            val params = FfiConverterTypeCreateRoomParameters.arg(a[1])
            MatrixServer.createRoom(client.user, client.serverName, params).id.let(::text)
        })
        add(method("client_rooms") { a ->
            FfiConverterSequenceTypeRoom.ret(MatrixServer.roomsOf(client(a).user).map { Room(UniffiWithHandle, handle(RoomRef(client(a), it.id))) })
        })
        // ---- media: content goes up to the server's repository and comes back by its mxc URL ----
        put("uniffi_matrix_sdk_ffi_fn_constructor_timelineeventfilter_include_event_types") { a ->
            val types = FfiConverterSequenceTypeFilterTimelineEventType.arg(a[0]).map {
                matrixType(if (it is FilterTimelineEventType.MessageLike) it.eventType else (it as FilterTimelineEventType.State).eventType)
            }
            handle(EventFilter(types.toSet()))
        }
        put("uniffi_matrix_sdk_ffi_fn_constructor_mediasource_from_url") { a -> handle(MediaRef(str(a[0]))) }
        add(method("mediasource_url") { a -> text(obj<MediaRef>(a[0]).url) })
        add(method("mediafilehandle_path") { a -> text(obj<File>(a[0]).path) })
        add(async("client_upload_media") { a ->
            str(a[1])
            val bytes = FfiConverterByteArray.arg(a[2])
            FfiConverterOptionalTypeProgressWatcher.arg(a[3])
            text(MatrixServer.upload(client(a).serverName, bytes))
        })
        add(async("client_get_media_content") { a ->
            val url = obj<MediaRef>(a[1]).url
            FfiConverterByteArray.ret(MatrixServer.download(url) ?: error(ClientException.MatrixApi(ErrorKind.NotFound, "M_NOT_FOUND", "no media $url", null)))
        })
        add(async("client_get_media_file") { a ->
            val url = obj<MediaRef>(a[1]).url
            val filename = FfiConverterOptionalString.arg(a[2])
            str(a[3])
            val tempDir = FfiConverterOptionalString.arg(a[5])
            val bytes = MatrixServer.download(url) ?: error(ClientException.MatrixApi(ErrorKind.NotFound, "M_NOT_FOUND", "no media $url", null))
            val dir = File(tempDir ?: System.getProperty("java.io.tmpdir")).also { it.mkdirs() }
            handle(File.createTempFile("media", "-" + (filename ?: url.substringAfterLast('/')), dir).also { it.writeBytes(bytes) })
        })
        add(method("client_get_room") { a ->
            val roomId = str(a[1])
            val room = MatrixServer.roomOrNull(roomId)?.takeIf { client(a).user in it.members }
            FfiConverterOptionalTypeRoom.ret(room?.let { Room(UniffiWithHandle, handle(RoomRef(client(a), roomId))) })
        })
        add(method("client_get_dm_rooms") { a ->
            val peer = str(a[1])
            FfiConverterSequenceTypeRoom.ret(MatrixServer.dmRooms(client(a).user, peer).map { Room(UniffiWithHandle, handle(RoomRef(client(a), it.id))) })
        })
        add(method("client_get_dm_room") { a ->
            val peer = str(a[1])
            val room = MatrixServer.dmRooms(client(a).user, peer).maxByOrNull { it.lastActivity }
            FfiConverterOptionalTypeRoom.ret(room?.let { Room(UniffiWithHandle, handle(RoomRef(client(a), it.id))) })
        })
        add(async("client_join_room_by_id") { a ->
            val roomId = str(a[1])
            MatrixServer.join(client(a).user, roomId)
            handle(RoomRef(client(a), roomId))
        })
        add(async("client_join_room_by_id_or_alias") { a ->
            val roomId = str(a[1])
            FfiConverterSequenceString.arg(a[2])
            runCatching { MatrixServer.join(client(a).user, roomId) }.onFailure { error(ClientException.MatrixApi(ErrorKind.Forbidden, "M_FORBIDDEN", it.message ?: "", null)) }
            handle(RoomRef(client(a), roomId))
        })
        add(method("client_encryption") { a -> handle(client(a)) })
        add(async("client_get_notification_settings") { a -> handle(Settings(client(a))) })
        add(method("client_sync_service") { a -> handle(SyncState(client(a))) })

        // ---- sync and the room list ----
        add(method("syncservicebuilder_with_offline_mode") { a -> a[0] })
        // Offline mode and the shared sync position are both ignored in this stub; the builder
        // hands itself back unchanged. In the SDK these switch on the matching sync behaviours.
        add(method("syncservicebuilder_with_share_pos") { a -> a[0] })
        add(async("syncservicebuilder_finish") { a -> a[0] })
        add(method("syncservice_state") { a ->
            val sync = obj<SyncState>(a[0])
            subscribe("sync", sync.client.user, "syncservicestateobserver", a[1], sync.client).also {
                emit(Listener("syncservicestateobserver", a[1] as Long), 0, FfiConverterTypeSyncServiceState.ret(sync.state))
            }
        })
        add(async("syncservice_start") { a -> syncState(obj(a[0]), SyncServiceState.RUNNING); null })
        add(async("syncservice_stop") { a -> syncState(obj(a[0]), SyncServiceState.IDLE); null })
        // Does nothing in this stub, unlike the SDK, which expires the sync sessions so that the
        // next start begins a fresh one.
        add(async("syncservice_expire_sessions") { null })
        add(method("syncservice_room_list_service") { a -> handle(RoomListState(obj<SyncState>(a[0]).client)) })
        add(async("roomlistservice_all_rooms") { a -> a[0] })
        add(method("roomlistservice_state") { a ->
            val list = obj<RoomListState>(a[0])
            // The listener goes straight to Running in this stub. The SDK's room list service
            // first passes through Initial and SettingUp, and it may later report Recovering,
            // Error or Terminated.
            emit(Listener("roomlistservicestatelistener", a[1] as Long), 0, FfiConverterTypeRoomListServiceState.ret(RoomListServiceState.RUNNING))
            subscribe("roomlistservice", list.client.user, "roomlistservicestatelistener", a[1], list.client)
        })
        add(method("roomlistservice_room") { a -> handle(RoomRef(obj<RoomListState>(a[0]).client, str(a[1]))) })
        add(method("roomlist_room") { a -> handle(RoomRef(obj<RoomListState>(a[0]).client, str(a[1]))) })
        // The rooms named here get no subscription in this stub, because every room's full state
        // is already at hand. The SDK subscribes them in sliding sync to fetch their required
        // state.
        add(async("roomlistservice_subscribe_to_rooms") { a -> FfiConverterSequenceString.arg(a[1]); null })
        add(method("roomlist_loading_state") { a ->
            val list = obj<RoomListState>(a[0])
            // The state is Loaded at once, counting all of the user's rooms, whatever their
            // membership; the SDK may first report NotLoaded while the first sync is still
            // running.
            val state = RoomListLoadingState.Loaded(MatrixServer.roomsOf(list.client.user).size.toUInt())
            val task = subscribe("roomlistloading", list.client.user, "roomlistloadingstatelistener", a[1], list.client)
            FfiConverterTypeRoomListLoadingStateResult.ret(RoomListLoadingStateResult(state, TaskHandle(UniffiWithHandle, task)))
        })
        add(method("roomlist_entries_with_dynamic_adapters") { a ->
            val source = obj<RoomListState>(a[0])
            val list = RoomListState(source.client)
            val task = subscribe("roomlist", list.client.user, "roomlistentrieslistener", a[2], list.client)
            val subscription = obj<Task>(task).subscription!!
            roomLists[subscription] = list
            handle(subscription)
        })
        add(method("roomlistentrieswithdynamicadaptersresult_controller") { a -> a[0] })
        add(method("roomlistentrieswithdynamicadaptersresult_entries_stream") { a -> handle(Task(obj(a[0]))) })
        add(method("roomlistdynamicentriescontroller_set_filter") { a ->
            val subscription = obj<Subscription>(a[0])
            roomLists.getValue(subscription).filter = FfiConverterTypeRoomListEntriesDynamicFilterKind.arg(a[1])
            delivery.execute { synchronized(MatrixServer) { roomListUpdate(subscription) } }
            true
        })
        // Paging is ignored here, and each room list update resets the list to every room that
        // passes the filter. In the SDK the controller grows the list page by page.
        add(method("roomlistdynamicentriescontroller_add_one_page") { null })
        add(method("roomlistdynamicentriescontroller_reset_to_one_page") { null })
        add(method("taskhandle_cancel") { a ->
            obj<Task>(a[0]).subscription?.let { it.active = false; subscriptions.remove(it) }
            null
        })
        add(method("taskhandle_is_finished") { a -> obj<Task>(a[0]).subscription?.active != true })

        // ---- push: the event that a push names, as the notification client resolves it ----
        add(async("client_register_notification_handler") { a -> subscribe("syncnotification", client(a).user, "syncnotificationlistener", a[1], client(a)); null })
        add(method("client_notification_client") { a ->
            FfiConverterTypeNotificationProcessSetup.arg(a[1])
            handle(NotificationReader(client(a)))
        })
        add(async("notificationclient_get_notification") { a ->
            val client = obj<NotificationReader>(a[0]).client
            val room = MatrixServer.roomOrNull(str(a[1]))
            val eventId = str(a[2])
            val event = room?.events?.firstOrNull { it.id == eventId }
            val status = when {
                room == null || event == null || room.members[client.user] == null -> NotificationStatus.EventNotFound
                event.redacted -> NotificationStatus.EventRedacted
                event.message == null -> NotificationStatus.EventFilteredOut
                else -> NotificationStatus.Event(notificationItem(client, room, event))
            }
            FfiConverterTypeNotificationStatus.ret(status)
        })
        add(method("timelineevent_event_id") { a -> text(obj<PushedEvent>(a[0]).event.id) })
        add(method("timelineevent_sender_id") { a -> text(obj<PushedEvent>(a[0]).event.sender) })
        add(method("timelineevent_timestamp") { a -> obj<PushedEvent>(a[0]).event.ts })
        add(method("timelineevent_content") { a ->
            val event = obj<PushedEvent>(a[0]).event
            FfiConverterTypeTimelineEventContent.ret(
                TimelineEventContent.MessageLike(MessageLikeEventContent.RoomMessage(event.message!!, event.replyTo)),
            )
        })

        // ---- rooms ----
        add(method("room_id") { a -> text(ref(a).roomId) })
        add(method("room_display_name") { a -> optText(displayName(ref(a).client, ref(a).room)) })
        add(method("room_avatar_url") { a -> optText(null) })
        add(method("room_is_encrypted") { a -> ref(a).room.encrypted })
        add(method("room_membership") { a -> FfiConverterTypeMembership.ret(ref(a).room.members[ref(a).client.user] ?: Membership.LEFT) })
        add(async("room_room_info") { a -> FfiConverterTypeRoomInfo.ret(roomInfo(ref(a).client, ref(a).room)) })
        add(async("room_latest_event") { a -> FfiConverterTypeLatestEventValue.ret(latestEvent(ref(a).client, ref(a).room)) })
        add(method("room_subscribe_to_room_info_updates") { a -> subscribe("roominfo", ref(a).roomId, "roominfolistener", a[1], ref(a).client) })
        add(method("room_subscribe_to_typing_notifications") { a -> subscribe("typing", ref(a).roomId, "typingnotificationslistener", a[1], ref(a).client) })
        add(async("room_typing_notice") { a ->
            val ref = ref(a)
            // The members typing in the room, as the other members' typing listeners hear them.
            val typing = synchronized(MatrixServer) { ref.room.typing.apply { if (a[1] == 1.toByte()) add(ref.client.user) else remove(ref.client.user) }.toList() }
            // Every typing listener of the room gets the whole set of typers, the sender's own
            // user included. Nobody stops typing until a later notice says so. The SDK, by
            // contrast, filters the own user out of the list, and typing notices expire after a
            // timeout.
            emitAll("typing", ref.roomId) { sub -> emit(sub.listener, 0, FfiConverterSequenceString.ret(typing)) }
            null
        })
        add(async("room_inviter") { a ->
            val room = ref(a).room
            FfiConverterOptionalTypeRoomMember.ret(room.inviters[ref(a).client.user]?.let { member(room, it) })
        })
        add(async("room_members") { a -> handle(Members(ref(a).room.members.keys.map { member(ref(a).room, it) })) })
        add(async("room_members_no_sync") { a -> handle(Members(ref(a).room.members.keys.map { member(ref(a).room, it) })) })
        add(async("room_member") { a ->
            val userId = str(a[1])
            if (userId !in ref(a).room.members) fail("$userId is not in ${ref(a).roomId}")
            FfiConverterTypeRoomMember.ret(member(ref(a).room, userId))
        })
        add(async("room_member_display_name") { a -> optText(MatrixServer.accountOrNull(str(a[1]))?.displayName) })
        add(async("room_member_avatar_url") { a -> optText(MatrixServer.accountOrNull(str(a[1]))?.avatarUrl) })
        add(method("roommembersiterator_len") { a -> obj<Members>(a[0]).list.size })
        add(method("roommembersiterator_next_chunk") { a ->
            val members = obj<Members>(a[0])
            val chunk = members.list.drop(members.next).take(a[1] as Int)
            members.next += chunk.size
            FfiConverterOptionalSequenceTypeRoomMember.ret(chunk.ifEmpty { null })
        })
        add(async("room_invite_user_by_id") { a -> MatrixServer.invite(ref(a).client.user, ref(a).roomId, str(a[1])); null })
        add(async("room_join") { a -> MatrixServer.join(ref(a).client.user, ref(a).roomId); null })
        add(async("room_leave") { a -> MatrixServer.leave(ref(a).client.user, ref(a).roomId); null })
        add(async("room_kick_user") { a ->
            val userId = str(a[1])
            FfiConverterOptionalString.arg(a[2])
            MatrixServer.leave(userId, ref(a).roomId, Membership.LEFT, MembershipChange.KICKED, ref(a).client.user)
            null
        })
        // Knocks: a room that takes them, the requests its admins see, accepted (an invite) or declined.
        add(async("room_update_join_rules") { a -> MatrixServer.setKnock(ref(a).client.user, ref(a).roomId, FfiConverterTypeJoinRule.arg(a[1]) is JoinRule.Knock); null })
        add(async("client_knock") { a ->
            val roomId = str(a[1])
            FfiConverterOptionalString.arg(a[2])
            FfiConverterSequenceString.arg(a[3])
            runCatching { MatrixServer.knock(client(a).user, roomId) }.onFailure { error(ClientException.MatrixApi(ErrorKind.Forbidden, "M_FORBIDDEN", it.message ?: "", null)) }
            handle(RoomRef(client(a), roomId))
        })
        add(async("room_subscribe_to_knock_requests") { a ->
            subscribe("knock", ref(a).roomId, "knockrequestslistener", a[1], ref(a).client).also { roomChanged(ref(a).room) }
        })
        add(async("knockrequestactions_accept") { a -> obj<KnockRef>(a[0]).run { MatrixServer.invite(ref.client.user, ref.roomId, userId) }; null })
        add(async("knockrequestactions_decline") { a ->
            FfiConverterOptionalString.arg(a[1])
            obj<KnockRef>(a[0]).run { MatrixServer.leave(userId, ref.roomId, Membership.LEFT, MembershipChange.KNOCK_DENIED, ref.client.user) }
            null
        })
        add(async("room_ban_user") { a ->
            val userId = str(a[1])
            FfiConverterOptionalString.arg(a[2])
            MatrixServer.leave(userId, ref(a).roomId, Membership.BANNED, MembershipChange.BANNED, ref(a).client.user)
            null
        })
        add(async("room_set_name") { a -> MatrixServer.setName(ref(a).client.user, ref(a).roomId, str(a[1])); null })
        add(async("room_set_topic") { a -> MatrixServer.update(ref(a).room) { it.topic = str(a[1]) }; null })
        add(async("room_set_is_favourite") { a ->
            FfiConverterOptionalDouble.arg(a[2])
            MatrixServer.update(ref(a).room) { room -> room.favourite.apply { if (a[1] == 1.toByte()) add(ref(a).client.user) else remove(ref(a).client.user) } }
            null
        })
        add(async("room_set_is_low_priority") { a ->
            FfiConverterOptionalDouble.arg(a[2])
            MatrixServer.update(ref(a).room) { room -> room.lowPriority.apply { if (a[1] == 1.toByte()) add(ref(a).client.user) else remove(ref(a).client.user) } }
            null
        })
        add(async("room_mark_as_read") { a ->
            val private = FfiConverterTypeReceiptType.arg(a[1]) == ReceiptType.READ_PRIVATE
            MatrixServer.readUpTo(ref(a).client.user, ref(a).roomId, null, private)
            null
        })
        add(async("room_send_single_receipt") { a ->
            val private = FfiConverterTypeReceiptType.arg(a[1]) == ReceiptType.READ_PRIVATE
            MatrixServer.readUpTo(ref(a).client.user, ref(a).roomId, str(a[2]), private)
            null
        })
        // Does nothing in this stub: sends are never queued here, so enabling or disabling the
        // send queue changes nothing, unlike the SDK, which switches the room's send queue on or
        // off.
        add(method("room_enable_send_queue") { null })
        // composer drafts: kept on the device (here, per user), by room and thread
        add(async("room_save_composer_draft") { a ->
            val draft = FfiConverterTypeComposerDraft.arg(a[1])
            drafts[Triple(ref(a).client.user, ref(a).roomId, FfiConverterOptionalString.arg(a[2]))] = draft
            null
        })
        add(async("room_load_composer_draft") { a ->
            FfiConverterOptionalTypeComposerDraft.ret(drafts[Triple(ref(a).client.user, ref(a).roomId, FfiConverterOptionalString.arg(a[1]))])
        })
        add(async("room_clear_composer_draft") { a ->
            drafts.remove(Triple(ref(a).client.user, ref(a).roomId, FfiConverterOptionalString.arg(a[1])))
            null
        })
        add(async("room_timeline") { a -> handle(TimelineState(ref(a))) })
        add(async("room_send_raw") { a ->
            val type = str(a[1])
            val content = Json.parseToJsonElement(str(a[2])).jsonObject
            MatrixServer.send(ref(a).client.user, ref(a).roomId, if (type == "m.room.message") messageType(content) else null, null, type, content = content.toString(),
                shownKind = if (type == "m.sticker") MatrixShares.sticker(content) else null)
            null
        })
        // a state event sent raw (a sticker pack's im.ponies.room_emotes): its type, state key and JSON content
        add(async("room_send_state_event_raw") { a -> text(MatrixServer.setState(ref(a).client.user, ref(a).roomId, str(a[1]), str(a[2]), str(a[3]))) })
        // live location: MatrixShares
        add(async("client_await_room_remote_echo") { a -> handle(RoomRef(client(a), MatrixServer.room(str(a[1])).id)) })

        // ---- power levels (a room's RoomRef stands for them) ----
        add(async("room_get_power_levels") { a -> a[0] })
        // The values are fixed for every room in this stub (powerValues), unlike the SDK, which
        // reads them from the room's m.room.power_levels state event. Only the users' levels vary
        // here.
        add(method("roompowerlevels_values") { FfiConverterTypeRoomPowerLevelsValues.ret(powerValues) })
        add(method("roompowerlevels_user_power_levels") { a -> FfiConverterMapStringLong.ret(ref(a).room.powers.toMap()) })
        // Members' powers (an admin's 100, a moderator's 50, or 0), which only an admin changes.
        add(async("room_update_power_levels_for_users") { a ->
            val updates = FfiConverterSequenceTypeUserPowerLevelUpdate.arg(a[1])
            MatrixServer.update(ref(a).room) { room ->
                check(room.level(ref(a).client.user) >= 100) { "${ref(a).client.user} may not change the powers in ${room.id}" }
                updates.forEach { room.powers[it.userId] = it.powerLevel }
            }
            null
        })
        for ((action, needed) in listOf(
            "ban" to powerValues.ban, "invite" to powerValues.invite, "kick" to powerValues.kick, "redact_other" to powerValues.redact,
            "redact_own" to 0L, "pin_unpin" to powerValues.stateDefault, "trigger_room_notification" to 50L,
        )) {
            add(method("roompowerlevels_can_own_user_$action") { a -> ref(a).room.level(ref(a).client.user) >= needed })
            add(method("roompowerlevels_can_user_$action") { a -> ref(a).room.level(str(a[1])) >= needed })
        }
        // The event type, the argument that is taken and dropped, is ignored: every message type
        // needs the events default. The SDK instead checks the level that the room sets for that
        // event type.
        add(method("roompowerlevels_can_own_user_send_message") { a -> NativeStandIn.take(a[1]); ref(a).room.level(ref(a).client.user) >= powerValues.eventsDefault })
        add(method("roompowerlevels_can_own_user_send_state") { a -> NativeStandIn.take(a[1]); ref(a).room.level(ref(a).client.user) >= powerValues.stateDefault })

        // ---- previews of rooms one is invited to or may join ----
        add(async("client_get_room_preview_from_room_id") { a ->
            val roomId = str(a[1])
            FfiConverterSequenceString.arg(a[2])
            handle(RoomRef(client(a), (MatrixServer.roomOrNull(roomId) ?: fail("no room $roomId")).id))
        })
        add(async("client_get_room_preview_from_room_alias") { a ->
            val alias = str(a[1])
            handle(RoomRef(client(a), (MatrixServer.roomByAlias(alias) ?: fail("no room $alias")).id))
        })
        // The join rule reads Public or Invite only, so a room that takes knocks still shows
        // Invite in this stub, and the avatar is always null. The SDK reports the room's actual
        // join rule and avatar.
        add(method("roompreview_info") { a ->
            val room = ref(a).room
            FfiConverterTypeRoomPreviewInfo.ret(
                RoomPreviewInfo(
                    room.id, room.alias, room.name, room.topic, null, room.members.count { it.value == Membership.JOINED }.toULong(), null,
                    RoomType.Room, false, room.members[ref(a).client.user], if (room.public) JoinRule.Public else JoinRule.Invite, room.direct, null,
                ),
            )
        })
        add(async("roompreview_inviter") { a -> FfiConverterOptionalTypeRoomMember.ret(ref(a).room.inviters[ref(a).client.user]?.let { member(ref(a).room, it) }) })
        add(async("roompreview_leave") { a -> MatrixServer.leave(ref(a).client.user, ref(a).roomId); null })
        // Does nothing in this stub, unlike the SDK, which forgets the room so that it leaves the
        // client's store.
        add(async("roompreview_forget") { null })

        // ---- ignored users ----
        add(async("client_ignore_user") { a -> str(a[1]).let { user -> MatrixServer.settings(client(a).account) { it.ignored += user } }; null })
        add(async("client_unignore_user") { a -> str(a[1]).let { user -> MatrixServer.settings(client(a).account) { it.ignored -= user } }; null })
        add(async("client_ignored_users") { a -> FfiConverterSequenceString.ret(client(a).account.ignored.toList()) })
        add(method("client_subscribe_to_ignored_users") { a -> subscribe("ignored", client(a).user, "ignoreduserslistener", a[1], client(a)) })

        // ---- media preview config ----
        add(async("client_fetch_media_preview_config") { a -> FfiConverterOptionalTypeMediaPreviewConfig.ret(client(a).account.mediaPreviewConfig()) })
        add(async("client_set_media_preview_display_policy") { a ->
            FfiConverterTypeMediaPreviews.arg(a[1]).let { policy -> MatrixServer.settings(client(a).account) { it.mediaPreviews = policy } }
            null
        })
        add(async("client_set_invite_avatars_display_policy") { a ->
            FfiConverterTypeInviteAvatars.arg(a[1]).let { policy -> MatrixServer.settings(client(a).account) { it.inviteAvatars = policy } }
            null
        })
        add(async("client_subscribe_to_media_preview_config") { a -> subscribe("mediapreview", client(a).user, "mediapreviewconfiglistener", a[1], client(a)) })
        add(async("room_timeline_with_configuration") { a ->
            val configuration = FfiConverterTypeTimelineConfiguration.arg(a[1])
            val filter = configuration.filter as? TimelineFilter.EventFilter
            handle(TimelineState(ref(a), filter?.let { obj<EventFilter>(it.filter.uniffiCloneHandle()).types }, configuration.focus is TimelineFocus.PinnedEvents).also {
                it.thread = (configuration.focus as? TimelineFocus.Thread)?.rootEventId
                it.hideThreaded = (configuration.focus as? TimelineFocus.Live)?.hideThreadedEvents == true
                it.dividers = configuration.dateDividerMode
            })
        })

        // ---- a room's timeline ----
        add(async("timeline_add_listener") { a ->
            val timeline = timeline(a)
            val task = subscribe("timeline", timeline.ref.roomId, "timelinelistener", a[1], timeline.ref.client)
            val subscription = obj<Task>(task).subscription!!
            timelines[subscription] = TimelineState(timeline.ref, timeline.types, timeline.pinned, timeline.window, timeline.fetched).also { it.thread = timeline.thread; it.hideThreaded = timeline.hideThreaded; it.dividers = timeline.dividers }
            delivery.execute { synchronized(MatrixServer) { timelineUpdate(subscription) } }
            task
        })
        // Paginating back adds the older events; true once the room's first is held.
        add(async("timeline_paginate_backwards") { a ->
            val timeline = timeline(a)
            val held = synchronized(MatrixServer) { events(timeline).size <= timeline.window.addAndGet((a[1] as Number).toInt()) }
            roomChanged(timeline.ref.room)
            held
        })
        add(async("timeline_paginate_forwards") { true })
        // The details of a reply's quoted event, which the timeline doesn't hold yet: it shows once fetched.
        add(async("timeline_fetch_details_for_event") { a ->
            val timeline = timeline(a)
            val eventId = str(a[1])
            synchronized(MatrixServer) {
                val event = timeline.ref.room.events.firstOrNull { it.id == eventId }
                event?.replyTo?.let { quoted -> timeline.fetched += quoted; event.version++ }
            }
            roomChanged(timeline.ref.room)
            null
        })
        add(async("timeline_fetch_members") { null })
        add(async("timeline_send") { a ->
            val content = obj<Content>(a[1])
            val id = MatrixServer.send(timeline(a).ref.client.user, timeline(a).ref.roomId, content.type, null, mentions = content.mentions)
            // A thread's timeline sends into the thread.
            timeline(a).thread?.let { root -> MatrixThreads.sentInThread(timeline(a).ref.room, root, id) }
            true
        })
        // A room's report goes to the homeserver's moderators.
        add(async("room_report_room") { a -> MatrixServer.reports += Triple(ref(a).client.user, ref(a).roomId, str(a[1])); null })
        // A message reported to the homeserver's moderators: reporter, event and reason (none when not given).
        add(async("room_report_content") { a -> MatrixServer.contentReports += Triple(ref(a).client.user, str(a[1]), FfiConverterOptionalString.arg(a[2])); null })
        // A location: an m.location message with its geo URI, zoom and kind of point.
        add(async("timeline_send_location") { a ->
            val content = LocationContent(str(a[1]), str(a[2]), FfiConverterOptionalString.arg(a[3]), FfiConverterOptionalUByte.arg(a[4]), FfiConverterOptionalTypeAssetType.arg(a[5]) ?: AssetType.SENDER)
            MatrixServer.send(timeline(a).ref.client.user, timeline(a).ref.roomId, MessageType.Location(content), null)
            null
        })
        // An attachment: the file's bytes go to the media repository, then the room gets its message
        // (the join handle is done at once).
        add(method("timeline_send_file") { a ->
            val params = FfiConverterTypeUploadParameters.arg(a[1])
            val info = FfiConverterTypeFileInfo.arg(a[2])
            sendAttachment(timeline(a).ref, params) { name, source -> MessageType.File(FileMessageContent(name, params.caption, null, source, info)) }
        })
        // A voice message: an audio attachment with its duration, its waveform (0 to 1024) and the voice mark.
        add(method("timeline_send_voice_message") { a ->
            val params = FfiConverterTypeUploadParameters.arg(a[1])
            val info = FfiConverterTypeAudioInfo.arg(a[2])
            val waveform = FfiConverterSequenceFloat.arg(a[3]).map { (it.coerceIn(0f, 1f) * 1024).toInt().toUShort() }
            val details = UnstableAudioDetailsContent(info.duration ?: java.time.Duration.ZERO, waveform)
            sendAttachment(timeline(a).ref, params) { name, source -> MessageType.Audio(AudioMessageContent(name, params.caption, null, source, info, details, UnstableVoiceContent())) }
        })
        add(method("timeline_send_image") { a ->
            val params = FfiConverterTypeUploadParameters.arg(a[1])
            // The thumbnail source is read and dropped in this stub, so the image message is sent
            // with no thumbnail, unlike the SDK, which uploads the thumbnail along with the image.
            FfiConverterOptionalTypeUploadSource.arg(a[2])
            val info = FfiConverterTypeImageInfo.arg(a[3])
            sendAttachment(timeline(a).ref, params) { name, source -> MessageType.Image(ImageMessageContent(name, params.caption, null, source, info)) }
        })
        // A forwarded message: its extra content (the forward mark) is not kept here.
        add(async("timeline_send_with_extra_content") { a ->
            val content = obj<Content>(a[1])
            FfiConverterOptionalString.arg(a[2])
            MatrixServer.send(timeline(a).ref.client.user, timeline(a).ref.roomId, content.type, null)
            true
        })
        add(async("timeline_send_reply") { a ->
            val content = obj<Content>(a[1])
            val id = MatrixServer.send(timeline(a).ref.client.user, timeline(a).ref.roomId, content.type, str(a[2]), mentions = content.mentions)
            timeline(a).thread?.let { root -> MatrixThreads.sentInThread(timeline(a).ref.room, root, id) }
            null
        })
        add(async("timeline_edit") { a ->
            val ref = timeline(a).ref
            val event = event(ref, FfiConverterTypeEventOrTransactionId.arg(a[1]))
            val edited = FfiConverterTypeEditedContent.arg(a[2])
            if (event.sender != ref.client.user) fail("only your own messages can be edited")
            if (edited is EditedContent.PollStart) {
                val poll = event.poll ?: fail("only a poll is edited into a poll")
                val data = edited.pollData
                MatrixServer.update(ref.room) {
                    event.poll = poll.copy(question = data.question, kind = data.pollKind, maxSelections = data.maxSelections.toULong(), answers = answers(data.answers), hasBeenEdited = true)
                    event.version++
                }
                return@async null
            }
            val type = (edited as? EditedContent.RoomMessage)?.let { obj<Content>(it.content.uniffiCloneHandle()).type }
                ?: fail("only messages are edited here")
            MatrixServer.update(ref.room) { event.message = type; event.edited = true; event.version++ }
            null
        })
        add(async("timeline_create_poll") { a ->
            val ref = timeline(a).ref
            val answers = answers(FfiConverterSequenceString.arg(a[2]))
            val kind = FfiConverterTypePollKind.arg(a[4])
            val poll = MsgLikeKind.Poll(str(a[1]), kind, (a[3] as Number).toInt().toUByte().toULong(), answers, emptyMap(), null, false)
            MatrixServer.send(ref.client.user, ref.roomId, null, null, "m.poll.start", poll)
            null
        })
        // A vote replaces the voter's earlier answers in that poll, up to its number of selections.
        add(async("timeline_send_poll_response") { a ->
            val ref = timeline(a).ref
            val eventId = str(a[1])
            val picked = FfiConverterSequenceString.arg(a[2])
            val event = event(ref, EventOrTransactionId.EventId(eventId))
            val poll = event.poll ?: fail("no poll $eventId in ${ref.roomId}")
            if (poll.endTime != null) fail("the poll has ended")
            val user = ref.client.user
            val votes = poll.votes.mapValues { (_, voters) -> voters - user }.toMutableMap()
            picked.filter { id -> poll.answers.any { it.id == id } }.take(poll.maxSelections.toInt())
                .forEach { id -> votes[id] = votes[id].orEmpty() + user }
            MatrixServer.update(ref.room) { event.poll = poll.copy(votes = votes.filterValues { it.isNotEmpty() }); event.version++ }
            null
        })
        // Only the poll's author ends it; its end time closes the voting.
        add(async("timeline_end_poll") { a ->
            val ref = timeline(a).ref
            val eventId = str(a[1])
            str(a[2])
            val event = event(ref, EventOrTransactionId.EventId(eventId))
            val poll = event.poll ?: fail("no poll $eventId in ${ref.roomId}")
            if (event.sender != ref.client.user) fail("only the poll's author can end it")
            MatrixServer.update(ref.room) { event.poll = poll.copy(endTime = System.currentTimeMillis().toULong()); event.version++ }
            null
        })
        add(async("timeline_toggle_reaction") { a ->
            val ref = timeline(a).ref
            val event = event(ref, FfiConverterTypeEventOrTransactionId.arg(a[1]))
            val key = str(a[2])
            var added = false
            MatrixServer.update(ref.room) {
                val senders = event.reactions.getOrPut(key) { LinkedHashMap() }
                added = senders.remove(ref.client.user) == null
                if (added) senders[ref.client.user] = System.currentTimeMillis()
                if (senders.isEmpty()) event.reactions.remove(key)
                event.version++
            }
            added
        })
        add(async("timeline_redact_event") { a ->
            val ref = timeline(a).ref
            val event = event(ref, FfiConverterTypeEventOrTransactionId.arg(a[1]))
            FfiConverterOptionalString.arg(a[2])
            if (event.sender != ref.client.user && ref.room.level(ref.client.user) < 50) fail("you can't remove this message")
            MatrixServer.update(ref.room) { event.redacted = true; event.reactions.clear(); event.version++ }
            null
        })
        // pins: a room's pinned events, in the order they were pinned; true when the list changed
        add(async("timeline_pin_event") { a ->
            val id = str(a[1])
            var changed = false
            MatrixServer.update(timeline(a).ref.room) { changed = id !in it.pinned; if (changed) it.pinned.add(id) }
            changed
        })
        add(async("timeline_unpin_event") { a ->
            val id = str(a[1])
            var changed = false
            MatrixServer.update(timeline(a).ref.room) { changed = it.pinned.remove(id) }
            changed
        })
        add(async("timeline_mark_as_read") { a ->
            val private = FfiConverterTypeReceiptType.arg(a[1]) == ReceiptType.READ_PRIVATE
            MatrixServer.readUpTo(timeline(a).ref.client.user, timeline(a).ref.roomId, null, private)
            null
        })
        add(async("timeline_send_read_receipt") { a ->
            val private = FfiConverterTypeReceiptType.arg(a[1]) == ReceiptType.READ_PRIVATE
            MatrixServer.readUpTo(timeline(a).ref.client.user, timeline(a).ref.roomId, str(a[2]), private)
            null
        })
        add(async("timeline_latest_event_id") { a -> optText(timeline(a).ref.room.events.lastOrNull { it.shown }?.id) })
        add(async("timeline_get_event_timeline_item_by_event_id") { a ->
            val ref = timeline(a).ref
            FfiConverterTypeEventTimelineItem.ret(eventItem(ref, event(ref, EventOrTransactionId.EventId(str(a[1])))))
        })
        add(method("timeline_create_message_content") { a ->
            FfiConverterOptionalTypeRoomMessageEventContentWithoutRelation.ret(
                RoomMessageEventContentWithoutRelation(UniffiWithHandle, handle(Content(FfiConverterTypeMessageType.arg(a[1])))),
            )
        })
        add(method("timelineitem_as_event") { a -> FfiConverterOptionalTypeEventTimelineItem.ret(obj<Item>(a[0]).event) })
        add(method("timelineitem_as_virtual") { a -> FfiConverterOptionalTypeVirtualTimelineItem.ret(obj<Item>(a[0]).virtual) })
        add(method("timelineitem_unique_id") { a -> FfiConverterTypeTimelineUniqueId.ret(TimelineUniqueId(obj<Item>(a[0]).id)) })
        add(method("timelineitem_fmt_debug") { a -> text((obj<Item>(a[0]).event ?: obj<Item>(a[0]).virtual).toString()) })
        add(method("inreplytodetails_event_id") { a -> text(obj<ReplyTo>(a[0]).eventId) })
        add(method("inreplytodetails_event") { a -> FfiConverterTypeEmbeddedEventDetails.ret(obj<ReplyTo>(a[0]).details) })
        add(method("lazytimelineitemprovider_get_send_handle") { FfiConverterOptionalTypeSendHandle.ret(null) })
        // Always false in this stub. In the SDK this reports whether the message's body is made up
        // of emojis only, which clients use to show such messages larger.
        add(method("lazytimelineitemprovider_contains_only_emojis") { false })
        add(fn("func_content_without_relation_from_message") { a -> handle(Content(FfiConverterTypeMessageContent.arg(a[0]).msgType)) })
        add(fn("func_message_event_content_new") { a -> handle(Content(FfiConverterTypeMessageType.arg(a[0]))) })
        add(fn("func_message_event_content_from_markdown") { a ->
            val markdown = str(a[0])
            val html = markdownToHtml(markdown)
            handle(Content(MessageType.Text(TextMessageContent(markdown, html.takeIf { it != markdown }?.let { FormattedBody(MessageFormat.Html, it) }))))
        })
        add(method("roommessageeventcontentwithoutrelation_with_mentions") { a -> handle(Content(obj<Content>(a[0]).type, FfiConverterTypeMentions.arg(a[1]).userIds)) })

        // ---- encryption and recovery ----
        add(method("encryption_recovery_state") { a -> FfiConverterTypeRecoveryState.ret(obj<ClientState>(a[0]).account.recovery) })
        add(method("encryption_backup_state") { a -> FfiConverterTypeBackupState.ret(obj<ClientState>(a[0]).account.backup) })
        add(method("encryption_verification_state") { a -> FfiConverterTypeVerificationState.ret(verification(obj(a[0]))) })
        for (kind in listOf("recovery", "backup", "verification")) {
            add(method("encryption_${kind}_state_listener") { a ->
                subscribe(kind, obj<ClientState>(a[0]).user, "${kind}statelistener", a[1], obj(a[0]))
            })
        }
        add(async("encryption_wait_for_e2ee_initialization_tasks") { null })
        add(async("encryption_is_last_device") { a -> obj<ClientState>(a[0]).account.devices.size <= 1 })
        add(async("encryption_has_devices_to_verify_against") { a ->
            val client = obj<ClientState>(a[0])
            (client.account.verifiedDevices - session(client).deviceId).isNotEmpty()
        })
        add(async("encryption_enable_recovery") { a ->
            FfiConverterOptionalString.arg(a[2])
            val client = obj<ClientState>(a[0])
            val key = MatrixServer.enableRecovery(client.user, session(client).deviceId)
            emit(Listener("enablerecoveryprogresslistener", a[3] as Long), 0, FfiConverterTypeEnableRecoveryProgress.ret(EnableRecoveryProgress.Done(key)))
            text(key)
        })
        add(async("encryption_reset_recovery_key") { a ->
            val client = obj<ClientState>(a[0])
            text(MatrixServer.enableRecovery(client.user, session(client).deviceId))
        })
        add(async("encryption_recover") { a ->
            val client = obj<ClientState>(a[0])
            if (!MatrixServer.recover(client.user, session(client).deviceId, str(a[1]))) {
                throw DeclaredError(recoveryError("the recovery key is not the one of this account"))
            }
            null
        })

        // ---- notification settings (the account's push rules) ----
        add(method("notificationsettings_set_delegate") { a ->
            FfiConverterOptionalLong.arg(a[1])?.let { subscribe("notificationsettings", obj<Settings>(a[0]).client.user, "notificationsettingsdelegate", it, null) }
            null
        })
        add(async("notificationsettings_get_default_room_notification_mode") { a ->
            FfiConverterTypeRoomNotificationMode.ret(settings(a).defaultMode(a[1] == 1.toByte(), a[2] == 1.toByte()))
        })
        add(async("notificationsettings_set_default_room_notification_mode") { a ->
            val mode = FfiConverterTypeRoomNotificationMode.arg(a[3])
            MatrixServer.settings(settings(a)) { it.defaults[(a[1] == 1.toByte()) to (a[2] == 1.toByte())] = mode }
            null
        })
        add(async("notificationsettings_get_room_notification_settings") { a ->
            val roomId = str(a[1])
            val own = settings(a).roomModes[roomId]
            FfiConverterTypeRoomNotificationSettings.ret(
                RoomNotificationSettings(own ?: settings(a).defaultMode(a[2] == 1.toByte(), a[3] == 1.toByte()), own == null),
            )
        })
        add(async("notificationsettings_get_user_defined_room_notification_mode") { a ->
            FfiConverterOptionalTypeRoomNotificationMode.ret(settings(a).roomModes[str(a[1])])
        })
        add(async("notificationsettings_get_rooms_with_user_defined_rules") { a ->
            val enabled = FfiConverterOptionalBoolean.arg(a[1])
            FfiConverterSequenceString.ret(settings(a).roomModes.filter { enabled != true || it.value != RoomNotificationMode.MUTE }.keys.toList())
        })
        add(async("notificationsettings_set_room_notification_mode") { a ->
            val roomId = str(a[1])
            val mode = FfiConverterTypeRoomNotificationMode.arg(a[2])
            MatrixServer.settings(settings(a)) { it.roomModes[roomId] = mode }
            MatrixServer.roomOrNull(roomId)?.let(::roomChanged)
            null
        })
        add(async("notificationsettings_restore_default_room_notification_mode") { a ->
            val roomId = str(a[1])
            MatrixServer.settings(settings(a)) { it.roomModes.remove(roomId) }
            MatrixServer.roomOrNull(roomId)?.let(::roomChanged)
            null
        })
        add(async("notificationsettings_unmute_room") { a ->
            val roomId = str(a[1])
            MatrixServer.settings(settings(a)) { account ->
                if (account.roomModes[roomId] == RoomNotificationMode.MUTE) account.roomModes.remove(roomId)
                if (account.defaultMode(a[2] == 1.toByte(), a[3] == 1.toByte()) == RoomNotificationMode.MUTE) {
                    account.roomModes[roomId] = RoomNotificationMode.ALL_MESSAGES
                }
            }
            MatrixServer.roomOrNull(roomId)?.let(::roomChanged)
            null
        })
        for (rule in listOf("room_mention", "invite_for_me", "call", "user_mention")) {
            add(async("notificationsettings_is_${rule}_enabled") { a -> rule !in settings(a).disabledRules })
        }
        for (rule in listOf("room_mention", "invite_for_me", "call")) {
            add(async("notificationsettings_set_${rule}_enabled") { a ->
                MatrixServer.settings(settings(a)) { if (a[1] == 1.toByte()) it.disabledRules.remove(rule) else it.disabledRules.add(rule) }
                null
            })
        }
        add(async("notificationsettings_contains_keywords_rules") { a -> settings(a).customRules.isNotEmpty() })
        // Always true in this stub, where the SDK asks the homeserver whether it supports pushing
        // encrypted events to the device.
        add(async("notificationsettings_can_homeserver_push_encrypted_event_to_device") { true })
        add(async("notificationsettings_get_raw_push_rules") { a -> optText(settings(a).pushRulesJson()) })
        add(async("notificationsettings_set_custom_push_rule") { a ->
            val id = str(a[1])
            val kind = FfiConverterTypeRuleKind.arg(a[2])
            val actions = FfiConverterSequenceTypeAction.arg(a[3])
            val conditions = FfiConverterSequenceTypePushCondition.arg(a[4])
            MatrixServer.settings(settings(a)) { it.customRules[id] = "$kind $actions $conditions" }
            null
        })
    }.mapValues { (_, impl) -> Impl { a -> synchronized(MatrixServer) { impl.call(a) } } }

    /** The functions of the stand-in's other files, each run under the server's lock as these are. */
    internal fun locked(functions: Map<String, Impl>) = functions.mapValues { (_, impl) -> Impl { a -> synchronized(MatrixServer) { impl.call(a) } } }

    private class Settings(val client: ClientState)

    /** A raw m.room.message's content as the message type it names (text unless a notice or emote). */
    private fun messageType(content: JsonObject): MessageType {
        val body = (content["body"] as? JsonPrimitive)?.contentOrNull ?: ""
        val formatted = (content["formatted_body"] as? JsonPrimitive)?.contentOrNull?.let { FormattedBody(MessageFormat.Html, it) }
        return when ((content["msgtype"] as? JsonPrimitive)?.contentOrNull) {
            "m.notice" -> MessageType.Notice(NoticeMessageContent(body, formatted))
            "m.emote" -> MessageType.Emote(EmoteMessageContent(body, formatted))
            else -> MessageType.Text(TextMessageContent(body, formatted))
        }
    }

    private fun settings(a: Array<Any?>) = obj<Settings>(a[0]).client.account

    private fun syncState(sync: SyncState, state: SyncServiceState) {
        sync.state = state
        // A sync service may be stopped after its client signed out: no one listens to it then.
        sync.client.session?.userId?.let { user -> emitAll("sync", user) { emit(it.listener, 0, FfiConverterTypeSyncServiceState.ret(state)) } }
    }

    private fun buildError(message: String): ByteArray = ClientBuildException.Generic(message).let { e ->
        NativeStandIn.encode(FfiConverterTypeClientBuildError.allocationSize(e).toLong()) { FfiConverterTypeClientBuildError.write(e, it) }
    }

    private fun recoveryError(message: String): ByteArray = RecoveryException.SecretStorage(message).let { e ->
        NativeStandIn.encode(FfiConverterTypeRecoveryError.allocationSize(e).toLong()) { FfiConverterTypeRecoveryError.write(e, it) }
    }

    /** The markdown a composer writes (bold, italics, code, line breaks) as the HTML of a formatted body. */
    fun markdownToHtml(markdown: String): String = markdown
        .replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace(Regex("`([^`]+)`"), "<code>$1</code>")
        .replace(Regex("\\*\\*(.+?)\\*\\*"), "<strong>$1</strong>")
        .replace(Regex("(?<![\\w*])[*_](.+?)[*_](?![\\w*])"), "<em>$1</em>")
        .replace("\n", "<br>")

}
