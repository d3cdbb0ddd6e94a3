package app.rooms

import org.gallarel.rustcomponents.sdk.RoomInfo

/**
 * The room's heroes other than [userId], as (user id, display name) pairs, for naming a room by
 * its members; null when there are none, when the room has a name of its own, or for a direct chat,
 * which its peer names.
 */
fun RoomInfo.otherMembersLabel(userId: String): ArrayList<Pair<String, String?>>? =
    if (!rawName.isNullOrBlank() || isDm) null else heroes.filter { it.userId != userId }.mapTo(ArrayList()) { it.userId to it.displayName }.takeIf { it.isNotEmpty() }
