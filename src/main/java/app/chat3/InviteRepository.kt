package app.chat3

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import chat.bipe.app.R
import app.api.model.AccountApi
import app.dalbera.model.TextFormat
import app.dalbera.ui.Constants
import app.matrix.AccountSession
import app.media2.ClientSettingsSync
import app.media2.RequestRooms
import app.people.Person
import app.people.RoomListController
import app.people.UserRepository
import app.stickers.SortComparator
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomInfo
import org.gallarel.rustcomponents.sdk.RoomMember
import org.gallarel.rustcomponents.sdk.SyncServiceState
import org.gallarel.rustcomponents.sdk.SyncServiceStateObserver

class InviteRepository(
    private val context: Context,
    val session: AccountSession,
    private val api: AccountApi,
    private val scope: CoroutineScope,
    val people: UserRepository,
) {
    internal val invitesState = MutableStateFlow<List<ChatRequestSummary>>(emptyList())
    internal val pendingState = MutableStateFlow<List<ChatRequestSummary>>(emptyList())
    private val busyRoomIds = MutableStateFlow<Set<String>>(emptySet())
    private val loadingState = MutableStateFlow(false)
    private val roomMapState = MutableStateFlow<Map<String, String>>(emptyMap())
    @kotlin.concurrent.Volatile private var cachedRoomMap: Map<String, String> = emptyMap()

    val roomMap: kotlinx.coroutines.flow.StateFlow<Map<String, String>> = roomMapState.asStateFlow()

    private val avatarHashCache = ConcurrentHashMap<String, String>()
    val pendingInvites: StateFlow<List<ChatRequestSummary>> = invitesState.asStateFlow()
    val pending: StateFlow<List<ChatRequestSummary>> = pendingState.asStateFlow()
    val busy: StateFlow<Set<String>> = busyRoomIds.asStateFlow()
    val loading: StateFlow<Boolean> = loadingState.asStateFlow()

    private var lastRefreshMillis = 0L
    private var refreshing = false
    private var dmPairs: Set<String> = emptySet()
    private var refreshJob: kotlinx.coroutines.Job? = null
    private var syncJob: kotlinx.coroutines.Job? = null
    private var initialized = false

    internal var invitesList: List<Room> = emptyList()
    internal val inviteList = RoomListController(scope) { trimmed, _ ->
        invitesList = trimmed
        // Only the newest trimmed list is processed; an earlier refresh still running is
        // cancelled.
        refreshJob?.cancel()
        refreshJob = scope.launch {
            refreshInvitesState()
        }
    }

    private val sharedRooms = RoomListController(scope) { trimmed, _ ->
        val snapshot = trimmed
        // The per-room roomInfo calls run on Default rather than in the list callback.
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
            val pairs = HashSet<String>()
            for (room in snapshot) {
                val info = runCatching { room.roomInfo() }.getOrNull() ?: continue
                if (!info.isDirect) continue

                val memberId = info.heroes.firstOrNull()?.userId
                    ?: info.inviter?.userId
                if (memberId != null) pairs.add(memberId)
            }
            dmPairs = pairs
        }
    }

    /** The group invites, kept in [pending]. */
    internal val requestList = RoomListController(scope) { trimmed, _ -> pendingState.value = filterInvites(trimmed) }

    /**
     * On success the room id stays in busyRoomIds, so the filters never retry an action on it.
     * Only a failure removes it again and returns false.
     */
    suspend fun runRoomAction(roomId: String, block: suspend Room.() -> Unit): Boolean {
        busyRoomIds.update { it + roomId }
        loadingState.value = false
        return try {
            val room = session.client.getRoom(roomId) ?: throw IllegalStateException("no room")
            room.block()
            true
        } catch (e: Exception) {
            busyRoomIds.update { it - roomId }
            loadingState.value = true
            false
        }
    }

    /** Waits until the account's sync runs, or at most [timeoutMs]. */
    suspend fun awaitSync(timeoutMs: Long) {
        withTimeoutOrNull(timeoutMs) {
            val running = CompletableDeferred<Unit>()
            val handle = session.syncService.state(object : SyncServiceStateObserver {
                override fun onUpdate(state: SyncServiceState) {
                    if (state == SyncServiceState.RUNNING) running.complete(Unit)
                }
            })
            try {
                running.await()
            } finally {
                handle.cancel()
            }
        }
    }

    /** Scans the direct rooms again and rebuilds the requests. */
    suspend fun refresh() = throttledRefresh(0)

    private suspend fun throttledRefresh(minIntervalMs: Long) {
        // This flag prevents a second call from starting while the room scan is still suspended.
        if (refreshing) return
        refreshing = true
        try {

            val pairs = withContext(Dispatchers.IO) {
                val result = HashSet<String>()
                for (room in session.client.rooms()) {
                    val info = runCatching { room.roomInfo() }.getOrNull() ?: continue
                    // Only a joined direct room counts: an invite is not a chat the user has yet.
                    if (!info.isDirect || info.membership != Membership.JOINED) continue

                    val memberId = info.heroes.firstOrNull()?.userId
                        ?: info.inviter?.userId
                    if (memberId != null) result.add(memberId)
                }
                result
            }
            dmPairs = pairs
            val now = System.currentTimeMillis()
            // dmPairs is rebuilt on every call. The interval only gates relaunching
            // refreshInvitesState, which calls back into collectInvites; that interval is what
            // stops the two from looping.
            if (now - lastRefreshMillis < minIntervalMs) return
            lastRefreshMillis = now

            syncJob = scope.launch {
                refreshInvitesState()
            }
        } finally {
            refreshing = false
        }
    }

    private suspend fun buildInvite(room: Room): ChatRequestSummary? {
        val info = runCatching { room.roomInfo() }.getOrNull() ?: return null
        val inviter = info.inviter
        if (inviter?.isIgnored == true) return null
        val latest = room.latestEvent()
        val invite = latest as? LatestEventValue.RemoteInvite
        val timestamp = invite?.timestamp?.toLong()
        val inviterId = inviter?.userId.orEmpty()
        val inviterName = inviterId.takeIf { it.isNotEmpty() }
            ?.let { TextFormat.resolveDisplayName(it, explicitName = null, profileName = inviter?.displayName,
                handle = null, missingText = Person.loaderFactory()) }
        val activeCount = info.activeMembersCount
        // Service members are capped at the active count, so the unsigned subtraction below cannot
        // wrap. For example, 4 active with 2 service leaves 2, which still counts as a DM.
        val inactive = if (info.activeServiceMembersCount > activeCount) activeCount else info.activeServiceMembersCount
        val isDm = info.isDirect
            && activeCount - inactive <= 2UL
        return ChatRequestSummary(
            roomId = info.id,
            inviterId = inviterId,
            title = if (isDm) inviterName ?: context.getString(R.string.bipe_dm_no_name)
                else info.displayName ?: context.getString(R.string.bipe_tab_groups),
            inviterName = inviterName,
            avatarUrl = if (isDm) inviter?.avatarUrl else info.avatarUrl,
            trust = if (inviterId.isEmpty() || TextFormat.isVerifiedOperator(inviterId)) {
                InviteTrustLevel.UNVERIFIED
            } else {
                InviteTrustLevel.EXTERNAL
            },
            invitedAt = timestamp,
            isDm = isDm,
        )
    }

    internal suspend fun filterInvites(rooms: List<Room>): List<ChatRequestSummary> {
        val result = ArrayList<ChatRequestSummary>()
        for (room in rooms) {
            val summary = buildInvite(room) ?: continue
            if (summary.isDm) continue
            val roomId = summary.roomId
            val inviterId = summary.inviterId
            if (inviterId.isNotEmpty() && Constants.serviceIds.contains(inviterId)) {
                // A service inviter's room is left. It stays in the list only if leaving fails; it
                // is dropped if an action is already pending.
                if (roomId !in busyRoomIds.value

                        && !runRoomAction(roomId) { leave() }) result.add(summary)
            } else {
                result.add(summary)
            }
        }
        return result.sortedWith(SortComparator(4))
    }

    internal suspend fun collectInvites(rooms: List<Room>): List<ChatRequestSummary> {
        throttledRefresh(60_000)
        val list = ArrayList<ChatRequestSummary>()
        for (room in rooms) {
            // This lets a cancelled refreshJob stop partway through the list.
            coroutineContext.ensureActive()
            val summary = buildInvite(room) ?: continue
            val roomId = summary.roomId
            // Only DMs pass here, so summary.isDm is always true further down.
            if (!summary.isDm) continue
            val inviterId = summary.inviterId
            // A DM is removed when it comes from a service id or from someone who already has a
            // direct room.
            val filtered = inviterId.isNotEmpty()
                    && (Constants.serviceIds.contains(inviterId)
                            || (summary.isDm && inviterId in dmPairs))
            if (filtered) {
                // Only an invite still open is declined: the list may have been read before the user took it.
                if (roomId !in busyRoomIds.value

                    && !runRoomAction(roomId) { if (membership() == org.gallarel.rustcomponents.sdk.Membership.INVITED) leave() }) list.add(summary)
            } else {
                list.add(summary)
            }
        }
        // If a DM inviter is still missing from dmPairs, the pairs may be stale, so another
        // refresh is allowed after 5 s instead of 60 s.
        if (list.any { it.isDm && it.inviterId.isNotEmpty() && it.inviterId !in dmPairs }) {
            throttledRefresh(5_000)
        }
        return list.sortedWith(SortComparator(3))
    }

    private suspend fun computeAvatarHash(url: String): String? {
        avatarHashCache[url]?.let { return it }
        val thumb = people.media.fetchThumbnail(64, url) ?: return null
        val bmp = thumb.asAndroidBitmap()

        // A 9×8 image gives 8 comparisons per row across 8 rows, which makes 64 bits.
        val scaled = Bitmap.createScaledBitmap(bmp, 9, 8, true)
        val pixels = (0..7).map { y ->
            (0..8).map { x ->
                val c = scaled.getPixel(x, y)
                val r = (c shr 16) and 0xFF; val g = (c shr 8) and 0xFF; val b = c and 0xFF
                (0.114 * b + (0.587 * g + 0.299 * r)).roundToInt().coerceIn(0..255)
            }
        }
        // createScaledBitmap can return the source bitmap itself when no scaling is needed, so
        // only a separate copy is recycled.
        if (scaled != bmp) scaled.recycle()
        if (pixels.size != 8 || pixels.any { it.size != 9 }) return null
        // Difference hash: one bit per pair of horizontally adjacent pixels.
        var bits = 0L
        for (row in pixels) for (x in 0 until 8)
            bits = (bits shl 1) or (if (row[x] < row[x + 1]) 1L else 0L)
        // The hash is 16 hex digits, zero-padded. It is cached per url, so each thumbnail is
        // fetched at most once.
        return bits.toULong().toString(16).padStart(16, '0').also { avatarHashCache[url] = it }
    }

    private suspend fun findDuplicateInvite(
        summary: ChatRequestSummary, claimed: Boolean,
    ): String? {
        if (claimed || summary.trust == InviteTrustLevel.EXTERNAL) return null
        val avatarUrl = summary.avatarUrl ?: return null
        val hash = computeAvatarHash(avatarUrl) ?: return null
        // At most 200 entries are compared, and each one may need a thumbnail fetch.
        cachedRoomMap.entries.asSequence().take(200)
            .map { (id, url) -> id to url }
            .firstNotNullOfOrNull { (id, url) ->
                if (id == summary.inviterId || url == avatarUrl) return@firstNotNullOfOrNull null
                val otherHash = computeAvatarHash(url) ?: return@firstNotNullOfOrNull null
                val dist = hash.toULongOrNull(16)?.let { a ->
                    otherHash.toULongOrNull(16)?.let { b ->
                        (a xor b).countOneBits()
                    }
                } ?: Int.MAX_VALUE
                // Two avatars match when at most 6 of the 64 bits differ.
                id.takeIf { dist <= 6 }
            }?.let { dupId -> return roomMapState.value[dupId] }
        return null
    }

    private suspend fun refreshInvitesState() {
        val invites = collectInvites(invitesList)
        // A refresh cancelled by a newer list publishes nothing: its roomInfo calls, cut short, left rooms out.
        coroutineContext.ensureActive()
        invitesState.value = invites
    }

    suspend fun joinInvitedRoom(roomId: String): String? {
        // This is read before joining, because the join may change the invite list.
        val wasClaimed = invitesState.value.any { it.roomId == roomId }
        if (!runRoomAction(roomId) { join() }) return null
        if (wasClaimed) {
            val prev = RequestRooms.getRequestedRooms(context)
            val rest = prev - roomId
            // The joined room moves to the front. The list keeps the 500 most recent entries, and
            // older ones are dropped.
            val capped = (listOf(roomId) + rest).distinct().take(500)
            RequestRooms.setRequestedRooms(context, capped)
            ClientSettingsSync.addRooms(context, session.client, listOf(roomId))
        }
        return roomId
    }
}
