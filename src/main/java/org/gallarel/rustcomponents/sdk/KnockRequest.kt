/*
 * Snapshot of one knock request: event, user and room IDs, optional profile fields, reason and
 * timestamp, a seen flag, and a KnockRequestActions object for acting on the request.
 */
package org.gallarel.rustcomponents.sdk

data class KnockRequest (
    var `eventId`: String,
    var `userId`: String,
    var `roomId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
    var `reason`: String?,
    var `timestamp`: ULong?,
    var `isSeen`: Boolean,
    var `actions`: KnockRequestActions
) {
    companion object
}
