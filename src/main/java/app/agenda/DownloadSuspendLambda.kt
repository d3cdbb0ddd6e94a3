package app.agenda

import app.api.model.Order

/** Runs the order update selected by [mode] for [request] through [ProfileNameCache.withSessionApi]. */
class DownloadSuspendLambda(
    val repository: ProfileNameCache,
    val request: Order,
    val mode: Int,
) : suspend () -> Unit {
    /** The form that SessionStartAction calls, with the suspend lambda's unused completion. */
    constructor(repository: ProfileNameCache, request: Order, completion: Any?, mode: Int) : this(repository, request, mode)

    override suspend fun invoke() {
        // Modes 0 to 2 select the update of the same number, every other mode selects update 4.
        val update =
            when (mode) {
                0 -> UpdateStatusSuspend(request, 0)
                1 -> UpdateStatusSuspend(request, 1)
                2 -> UpdateStatusSuspend(request, 2)
                else -> UpdateStatusSuspend(request, 4)
            }
        // Each call builds a new update for request and hands it to perform, so invoking twice
        // performs twice.
        repository.withSessionApi<Unit>(update)
    }
}
