package app.media2

import kotlin.math.max
import kotlinx.coroutines.CoroutineScope

internal class StickerPackLoadJob(private val store: RoomTimelineHolder, private val kind: Int = 0) : suspend (CoroutineScope) -> Unit {
    /** As a launched job, kind 1 fills the first page and any other kind loads one older page. */
    override suspend fun invoke(scope: CoroutineScope) = if (kind == 1) fillPage() else paginate()

    /** Charge une page plus ancienne. */
    suspend fun paginate() {
        store.paginateBackwards()
    }

    /**
     * Remonte l’historique jusqu’à avoir [dest_FILL] éléments ou atteindre son début,
     * puis retire l’indicateur de chargement.
     */
    suspend fun fillPage() {
        val state = store.state
        // The larger list counts, so 30 file items alone end the loop.
        while (!state.value.reachedStart &&
            max(state.value.nonFileItems.size, state.value.fileItems.size) < dest_FILL
        ) {
            val more = store.paginateBackwards()
            // Stops when no page is returned, even if reachedStart stays false.
            if (!more) break
        }
        state.value = state.value.copy(isLoading = false)
    }

    private companion object {
        /** Nombre d’éléments visé avant d’arrêter de paginer. */
        const val dest_FILL = 30
    }
}
