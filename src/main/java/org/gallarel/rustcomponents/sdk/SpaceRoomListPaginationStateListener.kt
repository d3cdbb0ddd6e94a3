/*
 * A callback that receives a pagination state whose type is imported from the UI module.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_ui.SpaceRoomListPaginationState

interface SpaceRoomListPaginationStateListener {
    fun `onUpdate`(`paginationState`: SpaceRoomListPaginationState)

    companion object
}
