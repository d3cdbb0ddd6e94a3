/*
 * Builds direct-message room candidates from the account session and picks which room stands for
 * each peer. collectDmRooms merges cleared-chat markers from account data with markers held in
 * ClearedChatsStore for the session's user. It then turns each joined, non-space DM room into a
 * BipeDmCandidate carrying its latest event time and a cleared flag. findRoomName and
 * filterVisibleRooms pass those candidates to DmRoomSelector.newestRooms and read the room it maps
 * each peer to.
 */
package app.chat3

import chats.ClearedChats
import app.dalbera.ui.BipeDmCandidate
import app.dalbera.ui.DmRoomSelector
import app.matrix.AccountSession
import app.room2.ClearedChatsStore
import chat.bipe.core.clearedChatHidden
import chat.bipe.core.clearedChatMarkers
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import org.gallarel.rustcomponents.sdk.LatestEventValue
import org.gallarel.rustcomponents.sdk.Membership

object DmRoomRepository {

    // Collects the joined DM rooms with each given user, marking the ones hidden by cleared-chat markers.
    internal suspend fun collectDmRooms(userIds: Set<String>, session: AccountSession): List<BipeDmCandidate> {
        val client = session.client
        // Markers from account data and from the in-memory store both count, and a user with no
        // store entry merges an empty map.
        val clearedData = ClearedChats(clearedChatMarkers(client.accountData("chat.bipe.cleared_chats")))
        val counterData = ClearedChatsStore.rawMarkersByUser[session.userId]
        val mergedClearedAtMs = clearedData.mergeMarkers(counterData ?: emptyMap())
        val candidates = ArrayList<BipeDmCandidate>()
        // Sorting the ids gives the same candidate order for equal sets, whatever the set's
        // iteration order.
        for (userId in userIds.sorted()) {
            for (room in client.getDmRooms(userId)) {
                // Cancellation is checked before each room, so a cancelled caller stops before any
                // further SDK lookup.
                coroutineContext.ensureActive()
                val ri = room.roomInfo()
                if (!ri.isDm || ri.isSpace || ri.membership != Membership.JOINED) continue
                // Every event kind yields its timestamp as a Long, and a room with no latest event
                // gets null, which also reaches clearedChatHidden.
                val latestMs = when (val lv = room.latestEvent()) {
                    is LatestEventValue.Local -> lv.timestamp.toLong()
                    is LatestEventValue.Remote -> lv.timestamp.toLong()
                    is LatestEventValue.RemoteInvite -> lv.timestamp.toLong()
                    LatestEventValue.None -> null
                }
                val roomId = ri.id
                candidates.add(
                    BipeDmCandidate(
                        roomId = roomId, peerUserId = userId, latestActivityMs = latestMs,
                        cleared = clearedChatHidden(mergedClearedAtMs.markers[roomId], latestMs),
                    ),
                )
            }
        }
        return candidates
    }

    // Prefers the selection without subdued rooms and falls back to the one including them.
    suspend fun findRoomName(userId: String, session: AccountSession): String? {
        val candidates = collectDmRooms(setOf(userId), session)
        // If the first selection has no entry for the user, the cappedSync = true selection is
        // consulted, and null results only when neither has one.
        return DmRoomSelector.newestRooms(candidates, cappedSync = false)[userId]
            ?: DmRoomSelector.newestRooms(candidates, cappedSync = true)[userId]
    }

    // Drops DM rows that are not the selected room for their peer; on failure the list is returned unchanged.
    suspend fun filterVisibleRooms(
        candidates: List<ChatSummary>,
        session: AccountSession,
    ): List<ChatSummary> {
        val dmPeers =
            candidates
                .filter { it.isDm }
                .mapNotNull { it.peerUserId }
                .toSet()
        if (dmPeers.isEmpty()) return candidates
        return try {
            val newest = DmRoomSelector.newestRooms(collectDmRooms(dmPeers, session), cappedSync = false)
            candidates.filter {
                val peer = it.peerUserId
                // A DM row is kept only when it is its peer's selected room; non-DM rows and rows
                // with a null peer always stay. For example, if @a has rows R1 and R2 and newest
                // maps @a to R2, only R2 remains.
                !(it.isDm && peer != null && newest[peer] != it.roomId)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            candidates
        }
    }
}
