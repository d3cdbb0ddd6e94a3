/*
 * A callback that delivers a RoomSendQueueUpdate together with the id of its room.
 */
package org.gallarel.rustcomponents.sdk

interface SendQueueRoomUpdateListener {
    fun `onUpdate`(`roomId`: String, `update`: RoomSendQueueUpdate)

    companion object
}
