/*
 * Pairs a user ID with a signed 64-bit power level.
 */
package org.gallarel.rustcomponents.sdk

data class UserPowerLevelUpdate (
    var `userId`: String,
    var `powerLevel`: Long
) {
    companion object
}
