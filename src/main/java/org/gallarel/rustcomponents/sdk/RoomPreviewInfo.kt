/*
 * Mutable snapshot returned by RoomPreview.info(); only roomId, numJoinedMembers and roomType are
 * non-null, so callers must handle every other field being absent.
 */
package org.gallarel.rustcomponents.sdk

data class RoomPreviewInfo (
    var `roomId`: String,
    var `canonicalAlias`: String?,
    var `name`: String?,
    var `topic`: String?,
    var `avatarUrl`: String?,
    var `numJoinedMembers`: ULong,
    var `numActiveMembers`: ULong?,
    var `roomType`: RoomType,
    var `isHistoryWorldReadable`: Boolean?,
    var `membership`: Membership?,
    var `joinRule`: JoinRule?,
    var `isDirect`: Boolean?,
    var `heroes`: List<RoomHero>?
) {
    companion object
}
