/*
 * Pairs a space room with a flag saying whether the user is its last admin.
 */
package org.gallarel.rustcomponents.sdk

data class LeaveSpaceRoom (
    var `spaceRoom`: SpaceRoom,
    var `isLastAdmin`: Boolean
) {
    companion object
}
