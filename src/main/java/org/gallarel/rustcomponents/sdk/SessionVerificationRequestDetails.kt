/*
 * Mutable details of an incoming verification request. Only deviceDisplayName may be null, and
 * firstSeenTimestamp is unsigned.
 */
package org.gallarel.rustcomponents.sdk

data class SessionVerificationRequestDetails (
    var `senderProfile`: UserProfile,
    var `flowId`: String,
    var `deviceId`: String,
    var `deviceDisplayName`: String?,
    var `firstSeenTimestamp`: ULong
) {
    companion object
}
