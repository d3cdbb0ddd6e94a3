/*
 * Callback whose onUpdate receives a whole batch of RoomDirectorySearchEntryUpdate values at once.
 */
package org.gallarel.rustcomponents.sdk

interface RoomDirectorySearchEntriesListener {
    fun `onUpdate`(`roomEntriesUpdate`: List<RoomDirectorySearchEntryUpdate>)

    companion object
}
