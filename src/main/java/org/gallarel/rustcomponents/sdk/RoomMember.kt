/*
 * Mutable record of one room member, returned in lists by RoomMembersIterator.nextChunk.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.RoomMemberRole

/**
 * Holds both a powerLevel and a normalizedPowerLevel of the same type, plus a suggested role from
 * uniffi.matrix_sdk.
 */
data class RoomMember (
    var `userId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
    var `membership`: MembershipState,
    var `isNameAmbiguous`: Boolean,
    var `powerLevel`: PowerLevel,
    var `normalizedPowerLevel`: PowerLevel,
    var `isIgnored`: Boolean,
    var `suggestedRoleForPowerLevel`: RoomMemberRole,
    var `membershipChangeReason`: String?
) {
    companion object
}
