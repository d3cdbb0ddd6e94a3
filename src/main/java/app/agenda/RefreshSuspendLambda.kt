package app.agenda

/** Runs the agenda update selected by [mode] through [ProfileNameCache.perform]. */
class RefreshSuspendLambda(
    val repository: ProfileNameCache,
    val mode: Int,
) : suspend () -> Unit {
    /** As its compiled callers make it: the continuation (none) before the mode. */
    constructor(repository: ProfileNameCache, continuation: kotlin.coroutines.Continuation<*>?, mode: Int) : this(repository, mode)

    override suspend fun invoke() {
        // Mode 0 calls the next customer through ApiRequestLambda, every other mode through
        // BusinessEndpointLambda.
        when (mode) {
            0 -> repository.withSessionApi<Unit>(ApiRequestLambda(27))
            else -> repository.withSessionApi<Unit>(BusinessEndpointLambda(6))
        }
    }
}
