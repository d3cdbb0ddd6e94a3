/*
 * Idle, tagged 1, holds endReached; Loading, tagged 2, is a single shared object.
 */
package uniffi.matrix_sdk_ui

sealed class ThreadListPaginationState {
    data class Idle(
        val `endReached`: Boolean
    ) : ThreadListPaginationState() {
        companion object
    }

    object Loading : ThreadListPaginationState()

    companion object
}
