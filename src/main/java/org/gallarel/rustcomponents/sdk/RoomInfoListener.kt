/*
 * Callback receiving a RoomInfo value; it is registered through
 * RoomInterface.subscribeToRoomInfoUpdates.
 */
package org.gallarel.rustcomponents.sdk

interface RoomInfoListener {
    fun `call`(`roomInfo`: RoomInfo)

    companion object
}
