/*
 * Mutable data class for one room directory entry; only roomId, isWorldReadable and the unsigned
 * joinedMembers count are non-null.
 */
package org.gallarel.rustcomponents.sdk

data class RoomDescription (
    var `roomId`: String,
    var `name`: String?,
    var `topic`: String?,
    var `alias`: String?,
    var `avatarUrl`: String?,
    var `joinRule`: PublicRoomJoinRule?,
    var `isWorldReadable`: Boolean,
    var `joinedMembers`: ULong
) {
    companion object
}
