package app.agenda

/** Runs the agenda update selected by [mode] through [ProfileNameCache.perform]. */
class RefreshSuspendLambda(
    val repository: ProfileNameCache,
    val mode: Int,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Mode 0 runs AgendaUpdateBlock; every other mode runs AgendaReloadBlock.
        when (mode) {
            0 -> repository.perform(AgendaUpdateBlock(3, null, 27))
            else -> repository.perform(AgendaReloadBlock(3, null, 6))
        }
    }
}
