/*
 * Contract implemented by RoomListDynamicEntriesController, whose calls each go through its native
 * handle.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListDynamicEntriesControllerInterface {
    fun `setFilter`(`kind`: RoomListEntriesDynamicFilterKind): Boolean

    fun `addOnePage`()

    fun `resetToOnePage`()

    companion object
}
