/*
 * Suspend API for a paged room directory search; results attaches a
 * RoomDirectorySearchEntriesListener and returns a TaskHandle, while the other calls drive or
 * query the paging.
 */
package org.gallarel.rustcomponents.sdk

interface RoomDirectorySearchInterface {
    suspend fun `isAtLastPage`(): Boolean

    suspend fun `loadedPages`(): UInt

    suspend fun `nextPage`()

    suspend fun `results`(`listener`: RoomDirectorySearchEntriesListener): TaskHandle

    suspend fun `search`(`filter`: String?, `pageSize`: UInt, `viaServerName`: String?)

    companion object
}
