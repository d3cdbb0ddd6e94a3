/*
 * A callback that receives a batch of SpaceListUpdate values for a space room list.
 */
package org.gallarel.rustcomponents.sdk

interface SpaceRoomListEntriesListener {
    fun `onUpdate`(`rooms`: List<SpaceListUpdate>)

    companion object
}
