/*
 * Room, Space, or a Custom type carrying its own string value.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomType {
    object Room : RoomType()

    object Space : RoomType()

    data class Custom(
        val `value`: String
    ) : RoomType() {
        companion object
    }

    companion object
}
