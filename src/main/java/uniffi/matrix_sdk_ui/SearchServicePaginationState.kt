/*
 * Idle carries the endReached flag, and Loading is a singleton; the converter tags them 1 and 2.
 */
package uniffi.matrix_sdk_ui

sealed class SearchServicePaginationState {
    data class Idle(
        val `endReached`: Boolean
    ) : SearchServicePaginationState() {
        companion object
    }

    object Loading : SearchServicePaginationState()

    companion object
}
