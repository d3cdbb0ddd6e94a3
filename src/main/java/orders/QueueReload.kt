package orders

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.agenda.ApiRequestLambda
import app.agenda.ProfileNameCache
import app.api.model.BipeQueuePlace
import app.api.model.Queue2

/**
 * Reads the owner's queue again after a step on it: [queue] takes the queue, [places] its places;
 * the per-place entries of [pending] and the [selected] place that are gone are dropped. A failed
 * read leaves what was shown.
 */
@Suppress("UNCHECKED_CAST")
suspend fun reloadQueue(
    api: ProfileNameCache,
    queue: MutableState<*>,
    places: MutableState<*>,
    pending: SnapshotStateMap<*, *>,
    selected: MutableState<*>,
) {
    runCatching { api.withSessionApi<Queue2>(ApiRequestLambda(-1)) }.onSuccess { (queue as MutableState<Queue2?>).value = it }
    val list = runCatching { api.withSessionApi<List<BipeQueuePlace?>>(ApiRequestLambda(28)) }.getOrNull()?.filterNotNull() ?: return
    (places as MutableState<List<BipeQueuePlace>>).value = list
    val ids = list.map { it.id }.toSet()
    (pending as SnapshotStateMap<Any?, Any?>).keys.retainAll(ids)
    if (selected.value != null && (selected.value as? BipeQueuePlace)?.id !in ids) (selected as MutableState<Any?>).value = null
}
