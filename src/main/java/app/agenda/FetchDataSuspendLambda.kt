/*
 * Loads orders, quotes and catalog items through repository.withSessionApi and publishes them into
 * Compose state. It then resolves a display name into outputMap for each distinct non-empty
 * customer id. stateFailed is cleared at the start and set when any step except the catalog fetch
 * throws. Cancellation is rethrown so the coroutine still stops.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.api.model.CatalogItem
import app.api.model.Quote
import app.api.model.QuoteRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class FetchDataSuspendLambda(private val stateFailed: MutableState<Boolean>, private val stateQuotes: MutableState<List<Quote>>, private val stateOrders: MutableState<List<QuoteRequest>>, private val stateMap: MutableState<Map<String, String>>, private val repository: ProfileNameCache, private val outputMap: SnapshotStateMap<String, Any?>) {

        suspend fun run(scope: CoroutineScope) {
            stateFailed.value = false
            try {
                // Orders are fetched first but published after quotes, so stateOrders changes only
                // once both calls have succeeded.
                val orders: List<QuoteRequest> = repository.withSessionApi(BusinessEndpointLambda(3))
                stateQuotes.value = repository.withSessionApi(BusinessEndpointLambda(1))
                stateOrders.value = orders
                // A failed catalog request leaves an empty map instead of failing the whole load
                val items = runCatching { repository.withSessionApi<List<CatalogItem>>(BusinessEndpointLambda(2)) }.onFailure { if (it is CancellationException) throw it }.getOrNull() ?: emptyList()
                stateMap.value = items.associate { it.id to it.name }
                val orderNames = orders.map { it.customerId }
                val quoteNames = stateQuotes.value.map { it.customerId }
                // Quote ids come first. For example, quotes [a, ""] and orders [b, a] give [a, b].
                val unique = (quoteNames + orderNames).filter { it.isNotEmpty() }.distinct()
                for (id in unique) {
                    val data = repository.displayName(id)
                    // Names are written one at a time, so entries written before a failure stay in
                    // the map.
                    outputMap[id] = data
                }
            } catch (t: CancellationException) {
                throw t
            } catch (e: Exception) {
                // State already assigned earlier in the try is left as it was.
                stateFailed.value = true
            }
        }
}
