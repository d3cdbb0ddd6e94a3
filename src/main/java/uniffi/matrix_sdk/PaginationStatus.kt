package uniffi.matrix_sdk

/**
 * Whether a timeline is loading more events, and once idle, whether it reached the start.
 */
sealed class PaginationStatus {
    data class Idle(val hitTimelineStart: Boolean) : PaginationStatus() {
        companion object
    }

    object Paginating : PaginationStatus()

    companion object
}
