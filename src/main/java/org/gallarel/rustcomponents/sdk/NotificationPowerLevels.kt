/*
 * Holds a single Int power level in the field named room.
 */
package org.gallarel.rustcomponents.sdk

data class NotificationPowerLevels (
    var `room`: Int
) {
    companion object
}
