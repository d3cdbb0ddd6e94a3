/*
 * Callback given to state(); onUpdate receives RoomListServiceState values.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListServiceStateListener {
    fun `onUpdate`(`state`: RoomListServiceState)

    companion object
}
