/*
 * Seven nullable Int levels, an optional NotificationPowerLevels and two non-null String-to-Int
 * maps, users and events; levels here are Int, whereas PowerLevelChanges uses Long.
 */
package org.gallarel.rustcomponents.sdk

data class PowerLevels (
    var `usersDefault`: Int?,
    var `eventsDefault`: Int?,
    var `stateDefault`: Int?,
    var `ban`: Int?,
    var `kick`: Int?,
    var `redact`: Int?,
    var `invite`: Int?,
    var `notifications`: NotificationPowerLevels?,
    var `users`: Map<String, Int>,
    var `events`: Map<String, Int>
) {
    companion object
}
