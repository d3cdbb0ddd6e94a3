/*
 * Mutable data class holding a room's full state in one value, as returned by
 * RoomInterface.roomInfo and passed to RoomInfoListener.call.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_base.EncryptionState

/**
 * All properties are var yet take part in equals and hashCode, so changing one after storing the
 * object in a hash-based set or as a map key breaks lookups. Counts are ULong and cannot be
 * negative; a value above Long.MAX_VALUE wraps when converted with toLong(). creators is a
 * nullable list, so null and empty are distinct, unlike alternativeAliases, heroes or
 * pinnedEventIds.
 */
data class RoomInfo (
    var `id`: String,
    var `encryptionState`: EncryptionState,
    var `creators`: List<String>?,
    var `displayName`: String?,
    var `rawName`: String?,
    var `topic`: String?,
    var `avatarUrl`: String?,
    var `isDirect`: Boolean,
    var `isDm`: Boolean,
    var `isPublic`: Boolean?,
    var `isSpace`: Boolean,
    var `successorRoom`: SuccessorRoom?,
    var `isFavourite`: Boolean,
    var `isLowPriority`: Boolean,
    var `canonicalAlias`: String?,
    var `alternativeAliases`: List<String>,
    var `membership`: Membership,
    var `inviter`: RoomMember?,
    var `heroes`: List<RoomHero>,
    var `activeMembersCount`: ULong,
    var `invitedMembersCount`: ULong,
    var `joinedMembersCount`: ULong,
    var `activeServiceMembersCount`: ULong,
    var `serviceMembers`: List<String>,
    var `highlightCount`: ULong,
    var `notificationCount`: ULong,
    var `cachedUserDefinedNotificationMode`: RoomNotificationMode?,
    var `hasRoomCall`: Boolean,
    var `activeRoomCallParticipants`: List<String>,
    var `activeRoomCallConsensusIntent`: RtcCallIntentConsensus,
    var `isMarkedUnread`: Boolean,
    var `numUnreadMessages`: ULong,
    var `numUnreadNotifications`: ULong,
    var `numUnreadMentions`: ULong,
    var `fullyReadEventId`: String?,
    var `pinnedEventIds`: List<String>,
    var `joinRule`: JoinRule?,
    var `historyVisibility`: RoomHistoryVisibility,
    var `powerLevels`: RoomPowerLevels?,
    var `roomVersion`: String?,
    var `privilegedCreatorsRole`: Boolean
) {
    companion object
}
