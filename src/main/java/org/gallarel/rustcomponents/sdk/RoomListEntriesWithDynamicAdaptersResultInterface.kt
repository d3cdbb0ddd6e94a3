/*
 * Contract for RoomListEntriesWithDynamicAdaptersResult: a controller plus a stream TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

interface RoomListEntriesWithDynamicAdaptersResultInterface {
    fun `controller`(): RoomListDynamicEntriesController

    fun `entriesStream`(): TaskHandle

    companion object
}
