/*
 * Listener for ThreadListServiceInterface.subscribeToPaginationStateUpdates; it receives a
 * ThreadListPaginationState on each update.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.ThreadListPaginationState

interface ThreadListPaginationStateListener {
    fun `onUpdate`(`state`: ThreadListPaginationState)

    companion object
}
