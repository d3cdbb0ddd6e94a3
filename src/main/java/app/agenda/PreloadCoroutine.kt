/*
 * Loads data through the loader's session API into a shared Compose state, choosing the request by
 * caseId; a failed load is swallowed and never thrown to the caller.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.AgendaState
import kotlinx.coroutines.CoroutineScope

class PreloadCoroutine(private val caseId: Int, private val state: MutableState<Any?>, private val loader: ProfileNameCache) {

    suspend operator fun invoke(outer: CoroutineScope) {
        when (caseId) {
            0 -> {
                // Case 0 skips the request when a value is already held.
                if (state.value != null) return
                val res = runCatching { 
                    loader.withSessionApi<AgendaState?>(ApiRequestLambda(0)) 
                }
                state.value = res.getOrNull()
            }
            else -> {
                val res = runCatching { 
                    loader.withSessionApi<List<*>?>(BusinessEndpointLambda(0)) 
                }
                // A failure and a null result both become an empty list, so this case never stores
                // null.
                state.value = res.getOrNull() ?: emptyList<Any?>()
            }
        }
    }
}
