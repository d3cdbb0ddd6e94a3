/*
 * Declares the room list service: fetching all rooms or one room by id, observing state and
 * sync-indicator changes through listeners that each return a TaskHandle, and subscribing to room
 * ids.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListServiceInterface {
    @Throws(RoomListException::class)
    suspend fun `allRooms`(): RoomList

    @Throws(RoomListException::class)
    fun `room`(`roomId`: String): Room

    fun `state`(`listener`: RoomListServiceStateListener): TaskHandle

    /**
     * Both delays are unsigned millisecond counts; the listener receives SHOW or HIDE values.
     */
    fun `syncIndicator`(`delayBeforeShowingInMs`: UInt, `delayBeforeHidingInMs`: UInt, `listener`: RoomListServiceSyncIndicatorListener): TaskHandle

    suspend fun `subscribeToRooms`(`roomIds`: List<String>)

    companion object
}
