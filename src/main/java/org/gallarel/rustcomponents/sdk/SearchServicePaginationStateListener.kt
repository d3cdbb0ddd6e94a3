/*
 * Receives SearchServicePaginationState values from subscribeToPaginationStateUpdates.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.SearchServicePaginationState

interface SearchServicePaginationStateListener {
    fun `onUpdate`(`state`: SearchServicePaginationState)

    companion object
}
