/*
 * Callback receiving each RoomListLoadingState, registered through RoomList.loadingState.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListLoadingStateListener {
    fun `onUpdate`(`state`: RoomListLoadingState)

    companion object
}
