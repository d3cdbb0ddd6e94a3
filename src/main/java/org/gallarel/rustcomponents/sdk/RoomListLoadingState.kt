/*
 * Loading state reported to RoomListLoadingStateListener; in Loaded, maximumNumberOfRooms may be
 * null.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListLoadingState {
    object NotLoaded : RoomListLoadingState()

    data class Loaded(
        val `maximumNumberOfRooms`: UInt?
    ) : RoomListLoadingState() {
        companion object
    }

    companion object
}
