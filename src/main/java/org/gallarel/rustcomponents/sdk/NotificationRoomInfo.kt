/*
 * Describes a room for notification display: name, optional avatar, alias, topic, join rule and
 * encryption flag, joined member count, and direct and space flags.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationRoomInfo (
    var `displayName`: String,
    var `avatarUrl`: String?,
    var `canonicalAlias`: String?,
    var `topic`: String?,
    var `joinRule`: JoinRule?,
    var `joinedMembersCount`: ULong,
    var `isEncrypted`: Boolean?,
    var `isDirect`: Boolean,
    var `isSpace`: Boolean
) {
    companion object
}
