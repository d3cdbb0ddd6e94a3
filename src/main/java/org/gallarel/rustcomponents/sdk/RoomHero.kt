/*
 * Data class describing a room hero; only userId is non-null.
 */
package org.gallarel.rustcomponents.sdk

data class RoomHero (
    var `userId`: String,
    var `displayName`: String?,
    var `avatarUrl`: String?,
    var `status`: UserStatus?,
    var `call`: UserCall?
) {
    companion object
}
