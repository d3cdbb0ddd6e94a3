/*
 * A mutable description of one room in a space listing. Several fields are nullable,
 * numJoinedMembers and childrenCount are unsigned, and via is a non-null list of strings.
 */
package org.gallarel.rustcomponents.sdk

data class SpaceRoom (
    var `roomId`: String,
    var `canonicalAlias`: String?,
    var `displayName`: String,
    var `topic`: String?,
    var `avatarUrl`: String?,
    var `roomType`: RoomType,
    var `numJoinedMembers`: ULong,
    var `joinRule`: JoinRule?,
    var `worldReadable`: Boolean?,
    var `guestCanJoin`: Boolean,
    var `isDirect`: Boolean?,
    var `childrenCount`: ULong,
    var `state`: Membership?,
    var `heroes`: List<RoomHero>?,
    var `via`: List<String>
) {
    companion object
}
