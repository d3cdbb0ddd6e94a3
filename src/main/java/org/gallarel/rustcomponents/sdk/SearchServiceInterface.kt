/*
 * Search service contract: setQuery and paginate suspend and may throw ClientException; pagination
 * state can be read directly or observed, and results observed, each subscription returning a
 * TaskHandle.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.SearchServicePaginationState

interface SearchServiceInterface {
    @Throws(ClientException::class)
    suspend fun `paginate`()

    fun `paginationState`(): SearchServicePaginationState

    @Throws(ClientException::class)
    suspend fun `setQuery`(`query`: String)

    fun `subscribeToPaginationStateUpdates`(`listener`: SearchServicePaginationStateListener): TaskHandle

    suspend fun `subscribeToResults`(`listener`: SearchServiceResultsListener): TaskHandle

    companion object
}
