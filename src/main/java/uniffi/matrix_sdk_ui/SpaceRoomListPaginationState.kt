/*
 * Idle holds endReached and is tagged 1; the Loading singleton is tagged 2.
 */
package uniffi.matrix_sdk_ui

sealed class SpaceRoomListPaginationState {
    data class Idle(
        val `endReached`: Boolean
    ) : SpaceRoomListPaginationState() {
        companion object
    }

    object Loading : SpaceRoomListPaginationState()

    companion object
}
