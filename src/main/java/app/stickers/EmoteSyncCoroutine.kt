/*
 * Collects sticker packs from account data and rooms, loads and sorts orders while caching sender
 * profiles, and invites pending users to a room while recording each user's outcome. syncEmotes
 * builds its list in a fixed order: the user's own pack, then the current room's packs, then packs
 * from the rooms listed in emote_rooms. loadOrders writes its results into Compose state and a
 * snapshot map. inviteAll changes the session's state maps, publishes after each user and once
 * more at the end.
 */
package app.stickers

import agenda.AgendaActions
import agenda.CallManager2
import app.agenda.ComparatorByKind
import invite.ErrorClassifier
import invite.InviteSender
import invite.InviteSession
import invite.InviteStatus
import app.room2.SendStatusMapper
import java.util.concurrent.CancellationException
import androidx.compose.runtime.MutableState
import org.gallarel.rustcomponents.sdk.Room
import orders.OrderUi
import parser.ComparatorUtils
import androidx.compose.runtime.snapshots.SnapshotStateMap

internal suspend fun syncEmotes(
    api: MatrixStickerApi,
    recentStickers: String,
    id: String
): List<StickerPack> {
    val recent = ArrayList<StickerPack>()
    // The user's own pack is read from account data; a null response or an unparsable pack just
    // leaves it out.
    val stickerSelect = api.getRequest(id, listOf("user", api.userId, "account_data", "im.ponies.user_emotes"))
    if (stickerSelect != null) {
        val stickerPack = ComparatorUtils.parsePack(stickerSelect, BrushShaderProvider)
        if (stickerPack != null) {
            recent.add(stickerPack)
        }
    }
    recent.addAll(api.getRoomStickerPacks(recentStickers, id))
    // Without an emote_rooms entry, the result holds only the user pack and the current room's
    // packs.
    val recentStickersOrNull = api.getRequest(
        id,
        listOf("user", api.userId, "account_data", "im.ponies.emote_rooms")
    ) ?: return recent
    val emoteRooms = ComparatorUtils.parseEmoteRooms(recentStickersOrNull)
    for (roomStickerPacks in emoteRooms) {
        val key = roomStickerPacks.first
        val stateKey = roomStickerPacks.second
        // The current room's packs were already added, so skipping that room here keeps them from
        // appearing twice.
        if (key == recentStickers) continue
        // A pack that cannot be fetched is skipped
        val roomState = try {
            api.getRequest(id, listOf("rooms", key, "state", "im.ponies.room_emotes", stateKey))
        } catch (t: Throwable) {
            null
        }
        if (roomState != null) {
            val stickerPack: StickerPack? = ComparatorUtils.parsePack(roomState, RoomStateKey(key, stateKey))
            if (stickerPack != null) {
                recent.add(stickerPack)
            }
        }
    }
    return recent
}

private suspend fun loadOrders(
    actions: AgendaActions,
    isLoading: MutableState<Boolean>,
    orders: MutableState<List<OrderUi>>,
    profileNameCache: SnapshotStateMap<String, Any?>
) {
    // isLoading is cleared before fetching and set back to true only when fetching, sorting or a
    // profile lookup throws.
    isLoading.value = false
    try {
        val fetched = actions.fetchOrders(CallManager2(3, null, 24))
        val sorted = fetched.sortedWith(ComparatorByKind(4))
        orders.value = sorted
        val userIds = ArrayList<String>()
        for (item in sorted) {
            val value = item.sender.userId
            if (value != null) {
                userIds.add(value)
            }
        }
        // Each distinct sender id is fetched once; for example, three orders from two senders
        // cause two profile fetches.
        for (otherUser in userIds.distinct()) {
            profileNameCache[otherUser] = actions.fetchProfile(otherUser)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (t: Exception) {
        isLoading.value = true
    }
}

private suspend fun inviteAll(
    session: InviteSession,
    newOrderRoomId: String?,
    room: Room,
    onChanged: (suspend () -> String?)?,
    onDone: () -> Unit
) {
    val pendingUserIds = session.pendingUserIds
    val inviteViaRoomList = session.failedStates
    val stickerSheetOwner = session.targetRoomId
    var allInvited = true
    // Iterating over a copy leaves the pending collection unchanged until it is cleared after the
    // loop.
    for (userId in pendingUserIds.toList()) {
        val result = runCatching { room.inviteUserById(userId) }
        // A successful invite is classified from a null error
        val ordinal = ErrorClassifier.classify(result.exceptionOrNull()).ordinal
        // Ordinal 0 records the user in inviteStates; every other outcome goes into failedStates
        // and makes allInvited false.
        if (ordinal == 0) {
            session.inviteStates.put(userId, InviteStatus.INVITED)
        } else if (ordinal == 1) {
            inviteViaRoomList.put(userId, InviteStatus.REFUSED)
            // Only the first refusal can set targetRoomId, and only when a room id is given and
            // the room is eligible.
            if (stickerSheetOwner.value == null && newOrderRoomId != null) {
                if (InviteSender.isEligible(room)) {
                    stickerSheetOwner.value = newOrderRoomId
                }
            }
            allInvited = false
        } else if (ordinal != 2) {
            if (ordinal != 3) {
                throw NoWhenBranchMatchedException()
            }
            inviteViaRoomList.put(userId, InviteStatus.FAILED)
            allInvited = false
        } else {
            inviteViaRoomList.put(userId, InviteStatus.FAILED)
            // For ordinal 2, onChanged supplies the target room id only if none has been set yet.
            if (stickerSheetOwner.value == null) {
                if (onChanged != null) {
                    stickerSheetOwner.value = onChanged()
                }
            }
            allInvited = false
        }
        session.publishState()
    }
    pendingUserIds.clear()
    session.sendStatus.value = SendStatusMapper.DONE
    session.publishState()
    // onDone runs only when every pending user was invited; an empty pending list also counts,
    // since allInvited starts true.
    if (allInvited) {
        onDone()
    }
}
