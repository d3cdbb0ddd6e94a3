/*
 * Eleven mutable Long thresholds, such as ban, kick and the event and state defaults, as returned
 * by RoomPowerLevelsInterface.values().
 */
package org.gallarel.rustcomponents.sdk

data class RoomPowerLevelsValues (
    var `ban`: Long,
    var `invite`: Long,
    var `kick`: Long,
    var `redact`: Long,
    var `eventsDefault`: Long,
    var `stateDefault`: Long,
    var `usersDefault`: Long,
    var `roomName`: Long,
    var `roomAvatar`: Long,
    var `roomTopic`: Long,
    var `spaceChild`: Long
) {
    companion object
}
