package uniffi.matrix_sdk

/**
 * Where a paginator stands: not started, loading the event it starts from, idle, or loading more.
 */
enum class PaginatorState {
    INITIAL,
    FETCHING_TARGET_EVENT,
    IDLE,
    PAGINATING;

    companion object
}
