package app.chat2

import android.content.Context
import android.content.SharedPreferences
import app.matrix.AccountSession
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.gallarel.rustcomponents.sdk.CreateRoomParameters
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.RoomPreset
import org.gallarel.rustcomponents.sdk.RoomVisibility

class SelfChatRepository(context: Context, private val session: AccountSession) {
    /**
     * The pending key includes the user id, so accounts sharing this preferences file keep
     * separate markers.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences("bipe-next-notes", Context.MODE_PRIVATE)
    private val pendingKey = "pending.${session.userId}"
    private val mutex = Mutex()
    /**
     * Starting from the pending id lets a room created before an interrupted publish be matched
     * before account data is read.
     */
    private var roomId: String? = prefs.getString(pendingKey, null)

    /** The self chat's room id as last known (the account data's), which the chat list leaves out. */
    internal val accountRoomId: String? get() = roomId

    suspend fun isSelfChatRoom(candidate: String): Boolean {
        // Fetch failures are ignored, so the comparison falls back to the last known id.
        runCatching { fetchAccountDataIfNeeded() }
        return roomId == candidate
    }

    // Resolve or create the self-chat room:
    //   1. a known room id that differs from the pending one is reused, once the room is known and JOINED
    //   2. else a pending room id left by an interrupted run is reused
    //   3. else a new private encrypted room is created
    // The chosen id is then published in account data, the pending marker cleared and the remote echo awaited.
    suspend fun reconcileSelfChat(topic: String): String = mutex.withLock {
        fetchAccountDataIfNeeded()
        val pending = prefs.getString(pendingKey, null)
        val cached = roomId
        // A cached id equal to the pending one means publishing never finished, so it goes through
        // the publish path again.
        if (cached != null && cached != pending) {
            // A throwing or null lookup means the room is not known locally yet, so wait for its
            // remote echo before checking membership.
            if (runCatching { session.client.getRoom(cached) }.getOrNull() == null) {
                session.client.awaitRoomRemoteEcho(cached)
            }
            val room = checkNotNull(session.client.getRoom(cached))
            check(room.roomInfo().membership == Membership.JOINED)
            return@withLock cached
        }

        val target = pending ?: session.client.createRoom(
            CreateRoomParameters(
                name = topic,
                isEncrypted = true,
                isDirect = false,
                visibility = RoomVisibility.Private,
                preset = RoomPreset.PRIVATE_CHAT,
                invite = null,
            )
        ).also { created ->
            // Persist the pending marker before publishing it, so a retry reuses this room
            // instead of creating another one.
            withContext(Dispatchers.IO) {
                prefs.edit().putString(pendingKey, created).commit()
            }
        }
        roomId = target
        session.client.setAccountData(
            "chat.bipe.self_chat",
            JSONObject().put("room_id", target).toString(),
        )
        // Account data already holds the id, so losing this asynchronous removal only republishes
        // the same room.
        prefs.edit().remove(pendingKey).apply()
        session.client.awaitRoomRemoteEcho(target)
        target
    }

    internal suspend fun fetchAccountDataIfNeeded() {
        // Missing account data leaves the current id unchanged.
        val raw = session.client.accountData("chat.bipe.self_chat") ?: return
        val candidate = JSONObject(raw).getString("room_id")
        // Throws IllegalArgumentException unless the value starts with "!" and has no whitespace.
        require(candidate.startsWith("!") && candidate.none { it.isWhitespace() })
        roomId = candidate
    }
}
