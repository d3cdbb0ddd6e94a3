/*
 * Thread list operations: paginate and reset suspend, items and paginationState return their
 * values directly, and both subscribe calls return a TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.ThreadListPaginationState

interface ThreadListServiceInterface {
    suspend fun `paginate`()

    suspend fun `reset`()

    fun `items`(): List<ThreadListItem>

    fun `paginationState`(): ThreadListPaginationState

    fun `subscribeToItemsUpdates`(`listener`: ThreadListEntriesListener): TaskHandle

    fun `subscribeToPaginationStateUpdates`(`listener`: ThreadListPaginationStateListener): TaskHandle

    companion object
}
