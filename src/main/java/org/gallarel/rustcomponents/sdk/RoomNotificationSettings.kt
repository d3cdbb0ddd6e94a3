/*
 * Pairs a room's RoomNotificationMode with an isDefault flag; both fields are mutable.
 */
package org.gallarel.rustcomponents.sdk

data class RoomNotificationSettings (
    var `mode`: RoomNotificationMode,
    var `isDefault`: Boolean
) {
    companion object
}
