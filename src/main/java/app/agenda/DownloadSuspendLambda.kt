package app.agenda

import model.Order

/** Runs the order update selected by [mode] for [request] through [ProfileNameCache.perform]. */
class DownloadSuspendLambda(
    val repository: ProfileNameCache,
    val request: Order,
    val mode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Modes 0 to 2 select the update of the same number, every other mode selects update 4.
        val update =
            when (mode) {
                0 -> OrderUpdateLambda(request, null, 0)
                1 -> OrderUpdateLambda(request, null, 1)
                2 -> OrderUpdateLambda(request, null, 2)
                else -> OrderUpdateLambda(request, null, 4)
            }
        // Each call builds a new update for request and hands it to perform, so invoking twice
        // performs twice.
        repository.withSessionApi(update)
    }
}
