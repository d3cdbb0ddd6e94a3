/*
 * Contract implemented by RoomList: loadingState and room may throw RoomListException, while
 * entriesWithDynamicAdapters declares none.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListInterface {
    @Throws(RoomListException::class)
    fun `loadingState`(`listener`: RoomListLoadingStateListener): RoomListLoadingStateResult

    fun `entriesWithDynamicAdapters`(`pageSize`: UInt, `listener`: RoomListEntriesListener): RoomListEntriesWithDynamicAdaptersResult

    @Throws(RoomListException::class)
    fun `room`(`roomId`: String): Room

    companion object
}
