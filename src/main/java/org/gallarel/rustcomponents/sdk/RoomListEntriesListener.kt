/*
 * Callback receiving batches of RoomListEntriesUpdate, registered through
 * RoomList.entriesWithDynamicAdapters.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListEntriesListener {
    fun `onUpdate`(`roomEntriesUpdate`: List<RoomListEntriesUpdate>)

    companion object
}
