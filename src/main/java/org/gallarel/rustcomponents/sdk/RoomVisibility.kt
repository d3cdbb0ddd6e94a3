/*
 * Public, Private, or Custom with a string value; Public and Private are singleton objects.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomVisibility {
    object Public : RoomVisibility()

    object Private : RoomVisibility()

    data class Custom(
        val `value`: String
    ) : RoomVisibility() {
        companion object
    }

    companion object
}
