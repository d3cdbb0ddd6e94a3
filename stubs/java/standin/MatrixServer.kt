/*
 * Stand-in for a Matrix homeserver, which can't be had here: the small in-memory server behind the
 * matrix_sdk_ffi stand-in (Matrix). It holds the accounts (the first sign-in of a name signs it
 * up with that password), their access tokens and devices, account data, push-rule settings and
 * recovery key, and the rooms with their members, invites, events and read receipts, for the life
 * of the process. Every change goes through one lock and then tells Matrix, which updates the
 * listeners.
 */
package standin

import java.security.SecureRandom
import org.gallarel.rustcomponents.sdk.BackupState
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.InviteAvatars
import org.gallarel.rustcomponents.sdk.MediaPreviewConfig
import org.gallarel.rustcomponents.sdk.MediaPreviews
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MembershipChange
import org.gallarel.rustcomponents.sdk.MessageType
import org.gallarel.rustcomponents.sdk.MsgLikeKind
import org.gallarel.rustcomponents.sdk.RecoveryState
import org.gallarel.rustcomponents.sdk.RoomNotificationMode
import org.gallarel.rustcomponents.sdk.RoomVisibility

internal object MatrixServer {
    class Account(val userId: String, val password: String) {
        var displayName: String? = userId.substring(1).substringBefore(':')
        var avatarUrl: String? = null
        val accountData = HashMap<String, String>()
        val devices = LinkedHashSet<String>()
        val verifiedDevices = LinkedHashSet<String>()
        var recoveryKey: String? = null
        var recovery = RecoveryState.DISABLED
        var backup = BackupState.UNKNOWN

        /** Default modes by (encrypted, one-to-one); the push rules' defaults are all messages. */
        val defaults = HashMap<Pair<Boolean, Boolean>, RoomNotificationMode>()
        val roomModes = HashMap<String, RoomNotificationMode>()
        val disabledRules = HashSet<String>()
        val customRules = LinkedHashMap<String, String>()
        val ignored = LinkedHashSet<String>()
        val pushers = LinkedHashMap<org.gallarel.rustcomponents.sdk.PusherIdentifiers, org.gallarel.rustcomponents.sdk.PusherKind>()
        var mediaPreviews: MediaPreviews? = null
        var inviteAvatars: InviteAvatars? = null

        /** The media preview config, none while neither part was ever set. */
        fun mediaPreviewConfig() = if (mediaPreviews == null && inviteAvatars == null) null else MediaPreviewConfig(mediaPreviews, inviteAvatars)

        fun defaultMode(encrypted: Boolean, oneToOne: Boolean) = defaults[encrypted to oneToOne] ?: RoomNotificationMode.ALL_MESSAGES

        fun pushRulesJson(): String = buildString {
            append("{\"global\":{\"room\":[")
            append(roomModes.entries.joinToString(",") { (room, mode) -> "{\"rule_id\":\"$room\",\"actions\":[\"${if (mode == RoomNotificationMode.MUTE) "dont_notify" else "notify"}\"]}" })
            append("],\"override\":[")
            append(disabledRules.joinToString(",") { "{\"rule_id\":\".m.rule.$it\",\"enabled\":false}" })
            append("],\"custom\":[")
            append(customRules.keys.joinToString(",") { "{\"rule_id\":\"$it\"}" })
            append("]}}")
        }
    }

    class Event(val id: String, val sender: String, val ts: Long, val type: String) {
        var message: MessageType? = null
        var poll: MsgLikeKind.Poll? = null
        /** A sticker, or a live location share with its latest fixes (MatrixShares): how the timeline shows the event. */
        var shownKind: MsgLikeKind? = null
        var member: Pair<String, MembershipChange>? = null
        var name: String? = null
        var replyTo: String? = null
        /** The root of the thread that the event is in (its m.thread relation). */
        var threadRoot: String? = null
        /** The JSON content of an event sent raw (a call's ring, a live location), as sent. */
        var content: String? = null
        /** A state event's state key; its content is [content] ("{}" clears the state). */
        var stateKey: String? = null
        var edited = false
        var redacted = false
        /** The users that a message mentions (its m.mentions). */
        var mentions: List<String> = emptyList()
        val reactions = LinkedHashMap<String, LinkedHashMap<String, Long>>()

        /** Bumped by every change that an item showing this event must follow. */
        var version = 0

        val shown get() = message != null || poll != null || shownKind != null || member != null || name != null
    }

    class ServerRoom(val id: String, val creator: String) {
        var name: String? = null
        var topic: String? = null
        var direct = false
        var public = false
        var encrypted = false
        /** Whether the room takes knocks (its join rule is knock). */
        var knock = false
        val members = LinkedHashMap<String, Membership>()
        val inviters = HashMap<String, String>()
        val events = ArrayList<Event>()
        val receipts = HashMap<String, Pair<String, Long>>()
        /** The users whose read receipt is private (m.read.private): only they see it. */
        val privateReaders = HashSet<String>()
        /** The members typing now. */
        val typing = LinkedHashSet<String>()
        val pinned = ArrayList<String>()
        var alias: String? = null

        /** Power levels by user: the creator's is 100, everyone else's 0. */
        val powers = HashMap<String, Long>()
        val favourite = HashSet<String>()
        val lowPriority = HashSet<String>()

        val lastActivity get() = events.lastOrNull()?.ts ?: 0L

        /** The room's state events: the last of each type and state key. */
        fun state(): Collection<Event> = events.filter { it.stateKey != null }.associateBy { it.type to it.stateKey }.values

        /** The users in the room's call: those whose call membership isn't empty. */
        fun callMembers(): List<String> =
            state().filter { it.type == "org.gallarel.msc3401.call.member" && it.content != "{}" }.map { it.sender }.distinct()

        fun level(userId: String) = powers[userId] ?: 0L

        /** The messages of others after the user's read receipt. */
        fun unread(userId: String): Int = unreadEvents(userId).size

        /** The unread messages that mention [userId]. */
        fun unreadMentions(userId: String): Int = unreadEvents(userId).count { userId in it.mentions }

        private fun unreadEvents(userId: String): List<Event> {
            val read = receipts[userId]?.first?.let { id -> events.indexOfFirst { it.id == id } } ?: -1
            return events.drop(read + 1).filter { it.message != null && !it.redacted && it.sender != userId }
        }
    }

    private val accounts = HashMap<String, Account>()
    private val tokens = HashMap<String, Pair<String, String>>()
    private val rooms = LinkedHashMap<String, ServerRoom>()
    private val random = SecureRandom()
    private var lastTs = 0L

    private fun id(length: Int, alphabet: String = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789") =
        String(CharArray(length) { alphabet[random.nextInt(alphabet.length)] })

    /** Strictly rising times, so that events keep their order. */
    private fun now(): Long = maxOf(System.currentTimeMillis(), lastTs + 1).also { lastTs = it }

    fun account(userId: String) = synchronized(this) { accounts[userId] ?: throw IllegalStateException("no account $userId") }

    fun accountOrNull(userId: String) = synchronized(this) { accounts[userId] }

    fun room(roomId: String) = roomOrNull(roomId) ?: throw IllegalStateException("no room $roomId")

    fun roomOrNull(roomId: String) = synchronized(this) { rooms[roomId] }

    fun roomByAlias(alias: String) = synchronized(this) { rooms.values.firstOrNull { it.alias == alias } }

    /**
     * The client API's account data and room state, as the homeserver answers them over HTTP (the account
     * server's stand-in serves them): null for a token it doesn't know, or data it doesn't hold.
     */
    fun accountData(token: String, type: String): String? = synchronized(this) { tokens[token]?.let { accounts[it.first]?.accountData?.get(type) } }

    fun setAccountData(token: String, type: String, content: String): Boolean = synchronized(this) {
        val account = tokens[token]?.let { accounts[it.first] } ?: return false
        account.accountData[type] = content
        true
    }

    /** A room's state events as JSON (its creation, name, power levels and the state sent raw), for a member's token. */
    fun roomState(token: String, roomId: String): String? = synchronized(this) {
        val userId = tokens[token]?.first ?: return null
        // A public room's state is read by anyone (its history is world-readable, as a sticker pack's room is).
        val room = rooms[roomId]?.takeIf { it.members[userId] == Membership.JOINED || it.public } ?: return null
        fun event(type: String, sender: String, content: String) = "{\"type\":\"$type\",\"state_key\":\"\",\"sender\":\"$sender\",\"content\":$content}"
        val levels = room.powers.entries.joinToString(",", "{\"users\":{", "}}") { "\"${it.key}\":${it.value}" }
        listOfNotNull(
            event("m.room.create", room.creator, "{}"),
            room.name?.let { event("m.room.name", room.creator, "{\"name\":${kotlinx.serialization.json.JsonPrimitive(it)}}") },
            event("m.room.power_levels", room.creator, levels),
        ).plus(room.state().filter { it.content != null }.map {
            "{\"type\":\"${it.type}\",\"state_key\":${kotlinx.serialization.json.JsonPrimitive(it.stateKey)},\"sender\":\"${it.sender}\",\"content\":${it.content}}"
        }).joinToString(",", "[", "]")
    }

    /** The rooms' reports for the homeserver's moderators: reporter, room and reason. */
    val reports = java.util.concurrent.CopyOnWriteArrayList<Triple<String, String, String>>()

    /** The messages' reports: reporter, event and reason. */
    val contentReports = java.util.concurrent.CopyOnWriteArrayList<Triple<String, String, String?>>()

    /** The media repository: uploaded content by its mxc URL. */
    private val media = HashMap<String, ByteArray>()

    fun upload(serverName: String, bytes: ByteArray): String = synchronized(this) {
        "mxc://$serverName/${id(24)}".also { media[it] = bytes.copyOf() }
    }

    /** An upload by [token]'s account of [content] (its bytes as ISO-8859-1 text): its mxc URL, on the account's server. */
    fun uploadFor(token: String, content: String): String? = synchronized(this) {
        tokens[token]?.first?.let { upload(it.substringAfter(':'), content.toByteArray(Charsets.ISO_8859_1)) }
    }

    fun download(url: String): ByteArray? = synchronized(this) { media[url]?.copyOf() }

    /** Signs in, or signs the name up on its first sign-in: the access token and the device id. */
    fun login(userId: String, password: String, deviceId: String?): Pair<String, String>? = synchronized(this) {
        val account = accounts.getOrPut(userId) { Account(userId, password) }
        if (account.password != password) return null
        val device = deviceId ?: id(10, "ABCDEFGHIJKLMNOPQRSTUVWXYZ")
        // The account's first device sets up its cross-signing, so it starts out verified.
        if (account.devices.isEmpty()) account.verifiedDevices += device
        account.devices += device
        val token = "syt_" + id(32)
        tokens[token] = userId to device
        token to device
    }

    /** The account server's sign-up and profile name: the homeserver account of [userId] (made with [password] if new) takes [displayName]. */
    fun setProfileName(userId: String, password: String, displayName: String) = synchronized(this) {
        accounts.getOrPut(userId) { Account(userId, password) }.displayName = displayName
    }

    fun validToken(token: String, userId: String) = synchronized(this) { tokens[token]?.first == userId }

    fun logout(token: String) {
        synchronized(this) {
            val (userId, device) = tokens.remove(token) ?: return
            accounts[userId]?.run { devices -= device; verifiedDevices -= device }
        }
    }

    /** The devices that the account of [token] is signed in on, or null for a token it doesn't know. */
    /** timestamp_to_event: the id and time of the room's first event at or after [ts] ("f") or last before it ("b"), for a member's token. */
    fun eventAtTime(token: String, roomId: String, ts: String, dir: String): String? = synchronized(this) {
        val userId = tokens[token]?.first ?: return null
        val room = rooms[roomId]?.takeIf { it.members[userId] == Membership.JOINED } ?: return null
        val time = ts.toLong()
        val event = if (dir == "b") room.events.lastOrNull { it.ts <= time } else room.events.firstOrNull { it.ts >= time }
        event?.let { "{\"event_id\":\"${it.id}\",\"origin_server_ts\":${it.ts}}" }
    }

    /** [eventId] of [roomId] as the client-server API gives it (GET /rooms/{roomId}/event/{eventId}): the content sent raw, empty once redacted. */
    fun eventJson(token: String, roomId: String, eventId: String): String? = synchronized(this) {
        val userId = tokens[token]?.first ?: return null
        val event = rooms[roomId]?.takeIf { it.members[userId] == Membership.JOINED }?.events?.firstOrNull { it.id == eventId } ?: return null
        val content = event.content?.takeUnless { event.redacted } ?: "{}"
        "{\"event_id\":\"${event.id}\",\"type\":\"${event.type}\",\"sender\":\"${event.sender}\",\"origin_server_ts\":${event.ts},\"content\":$content}"
    }

    fun devices(token: String): List<String>? = synchronized(this) { tokens[token]?.let { accounts[it.first]?.devices?.toList() } }

    /** The account of [userId] was deleted by its owner: its sessions end, and each of its clients is told. */
    fun deactivate(userId: String): Boolean = synchronized(this) { tokens.values.removeIf { it.first == userId } }.also { if (it) Matrix.authLost(userId) }

    /** The device that [token] was issued to. */
    fun deviceOf(token: String): String? = synchronized(this) { tokens[token]?.second }

    /** Signs [deviceId] of the account of [token] out, its tokens with it; false when the account has no such device. */
    fun signOut(token: String, deviceId: String): Boolean = synchronized(this) {
        val userId = tokens[token]?.first ?: return false
        val account = accounts[userId]?.takeIf { deviceId in it.devices } ?: return false
        tokens.values.removeIf { it == userId to deviceId }
        account.devices -= deviceId
        account.verifiedDevices -= deviceId
        true
    }

    fun roomsOf(userId: String): List<ServerRoom> = synchronized(this) {
        rooms.values.filter { it.members[userId].let { m -> m == Membership.JOINED || m == Membership.INVITED } }
    }

    fun dmRooms(userId: String, peer: String): List<ServerRoom> = synchronized(this) {
        rooms.values.filter { it.direct && it.members[userId] == Membership.JOINED && peer in it.members }
    }

    private fun event(room: ServerRoom, sender: String, type: String, fill: Event.() -> Unit): Event =
        Event("$" + id(22) + ":" + room.id.substringAfter(':'), sender, now(), type).apply(fill).also { room.events += it }

    fun createRoom(creator: String, serverName: String, params: CreateRoomParameters): ServerRoom {
        val room = synchronized(this) {
            ServerRoom("!" + id(18) + ":" + serverName, creator).also { room ->
                rooms[room.id] = room
                room.name = params.name
                room.topic = params.topic
                room.direct = params.isDirect
                room.public = params.visibility is RoomVisibility.Public
                room.encrypted = params.isEncrypted
                room.alias = params.canonicalAlias
                room.powers[creator] = 100L
                event(room, creator, "m.room.create") {}
                room.members[creator] = Membership.JOINED
                event(room, creator, "m.room.member") { member = creator to MembershipChange.JOINED }
                for (user in params.invite.orEmpty()) invited(room, creator, user)
                MatrixDirect.mark(creator, params.invite?.firstOrNull(), room)
            }
        }
        Matrix.roomChanged(room)
        return room
    }

    private fun invited(room: ServerRoom, inviter: String, user: String) {
        if (user !in accounts) throw IllegalArgumentException("no user $user")
        room.members[user] = Membership.INVITED
        room.inviters[user] = inviter
        event(room, inviter, "m.room.member") { member = user to MembershipChange.INVITED }
    }

    fun invite(inviter: String, roomId: String, user: String) = change(roomId) { room ->
        check(room.members[inviter] == Membership.JOINED) { "$inviter is not in $roomId" }
        check(room.members[user] != Membership.JOINED && room.members[user] != Membership.BANNED) { "$user can't be invited to $roomId" }
        invited(room, inviter, user)
    }

    /** Joins on an invite, or any public room. */
    fun join(user: String, roomId: String) = change(roomId) { room ->
        val was = room.members[user]
        if (was == Membership.JOINED) return@change
        check(was == Membership.INVITED || (room.public && was != Membership.BANNED)) { "$user is not invited to $roomId" }
        room.members[user] = Membership.JOINED
        event(room, user, "m.room.member") { member = user to (if (was == Membership.INVITED) MembershipChange.INVITATION_ACCEPTED else MembershipChange.JOINED) }
        MatrixDirect.mark(user, room.inviters[user] ?: room.creator, room)
    }

    /** Leaves, or (with an actor of power level 50 or more) kicks or bans. */
    fun leave(user: String, roomId: String, to: Membership = Membership.LEFT, change: MembershipChange? = null, actor: String = user) = change(roomId) { room ->
        check(actor == user || room.level(actor) >= 50) { "$actor may not remove $user from $roomId" }
        val was = room.members[user] ?: throw IllegalStateException("$user is not in $roomId")
        room.members[user] = to
        val why = change ?: if (was == Membership.INVITED) MembershipChange.INVITATION_REJECTED else MembershipChange.LEFT
        event(room, actor, "m.room.member") { member = user to why }
    }

    /** Makes [roomId] take knocks or not, as [user] (an admin) asks. */
    fun setKnock(user: String, roomId: String, knock: Boolean) = change(roomId) { room ->
        check(room.level(user) >= 50) { "$user may not change the join rule of $roomId" }
        room.knock = knock
    }

    /** [user] asks to join [roomId], a room that takes knocks; an invite accepts, a removal declines. */
    fun knock(user: String, roomId: String) = change(roomId) { room ->
        check(room.knock && (room.members[user] ?: Membership.LEFT) == Membership.LEFT) { "$roomId takes no knock from $user" }
        room.members[user] = Membership.KNOCKED
        event(room, user, "m.room.member") { member = user to MembershipChange.KNOCKED }
    }

    fun setName(user: String, roomId: String, name: String) = change(roomId) { room ->
        room.name = name
        event(room, user, "m.room.name") { this.name = name }
    }

    /** Sends an event; only messages, polls, stickers and live shares (message, poll or shownKind not null) show in the timeline. */
    fun send(sender: String, roomId: String, message: MessageType?, replyTo: String?, type: String = "m.room.message", poll: MsgLikeKind.Poll? = null, content: String? = null, shownKind: MsgLikeKind? = null, mentions: List<String> = emptyList()): String = change(roomId) { room ->
        check(room.members[sender] == Membership.JOINED) { "$sender is not in $roomId" }
        val event = event(room, sender, type) {
            this.message = message
            this.poll = poll
            this.shownKind = shownKind
            this.replyTo = replyTo
            this.content = content
            this.mentions = mentions
        }
        // Sending reads the room up to one's own message.
        readAt(room, sender, event)
        Matrix.eventSent(room, event)
        event.id
    }

    /** Sets a state event of the room under [stateKey]; [content] is its JSON. */
    fun setState(sender: String, roomId: String, type: String, stateKey: String, content: String): String = change(roomId) { room ->
        check(room.members[sender] == Membership.JOINED) { "$sender is not in $roomId" }
        event(room, sender, type) {
            this.stateKey = stateKey
            this.content = content
        }.id
    }

    /** The OpenID tokens handed out (user id by token), which other services check with the homeserver. */
    private val openIds = HashMap<String, String>()

    /** A new OpenID token for [userId], as the client API gives it (JSON). */
    fun openIdToken(userId: String): String = synchronized(this) {
        val token = id(32).also { openIds[it] = userId }
        "{\"access_token\":\"$token\",\"token_type\":\"Bearer\",\"matrix_server_name\":\"${userId.substringAfter(':')}\",\"expires_in\":3600}"
    }

    /** The user an OpenID token was given to, as the federation's userinfo says; null for a token not given. */
    fun openIdUser(token: String): String? = synchronized(this) { openIds[token] }

    /** Moves the user's read receipt to the event (the latest when null), never back. */
    fun readUpTo(user: String, roomId: String, eventId: String?, private: Boolean = false) = change(roomId) { room ->
        val event = if (eventId == null) room.events.lastOrNull() else room.events.firstOrNull { it.id == eventId }
        if (event != null) readAt(room, user, event, private)
    }

    private fun readAt(room: ServerRoom, user: String, event: Event, private: Boolean = false) {
        val old = room.receipts[user]?.first?.let { id -> room.events.indexOfFirst { it.id == id } } ?: -1
        if (room.events.indexOf(event) <= old) return
        if (private) room.privateReaders.add(user) else room.privateReaders.remove(user)
        room.events.getOrNull(old)?.let { it.version++ }
        event.version++
        room.receipts[user] = event.id to now()
    }

    /** Runs a change of the room's own fields and tells the listeners. */
    fun update(room: ServerRoom, change: (ServerRoom) -> Unit) = change(room.id, change)

    private fun <T> change(roomId: String, change: (ServerRoom) -> T): T {
        val room = room(roomId)
        val result = synchronized(this) { change(room) }
        Matrix.roomChanged(room)
        return result
    }

    fun settings(account: Account, change: (Account) -> Unit) {
        synchronized(this) { change(account) }
        Matrix.accountChanged(account)
    }

    /** Sets up recovery (or a new key for it): the device that does it is verified. */
    fun enableRecovery(userId: String, deviceId: String): String {
        val account = account(userId)
        val key = (1..12).joinToString(" ") { id(4, "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz") }
        settings(account) {
            it.recoveryKey = key
            it.recovery = RecoveryState.ENABLED
            it.backup = BackupState.ENABLED
            it.verifiedDevices += deviceId
        }
        return key
    }

    /** Recovers a device with the account's recovery key, which verifies it. */
    fun recover(userId: String, deviceId: String, key: String): Boolean {
        val account = account(userId)
        if (account.recoveryKey == null || account.recoveryKey != key.trim()) return false
        settings(account) { it.verifiedDevices += deviceId }
        return true
    }
}
