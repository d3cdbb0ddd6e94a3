/*
 * Provides one click handler whose behavior is chosen by kind. Its four untyped slots are cast to
 * whatever types that branch expects. Kind 0 builds a CustomTabsLauncher from a context and a
 * string, then starts SetReadReceiptsCoroutine in the repository's scope. Kind 1 starts
 * ShareCoroutine in the given scope. Every other kind first updates the saved search list and then
 * calls the supplied two-argument callback with the hit's room and event ids. If a slot holds some
 * other type, the cast throws, so whoever creates the handler must fill the slots in the order
 * that branch reads them.
 */
package app.settings2

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.agenda.ProfileNameCache
import app.api.model.Quote
import app.chat3.ChatListViewModel
import app.chat3.MessageHit
import app.chat3.SearchState
import app.jobs.SetReadReceiptsCoroutine
import app.links.CustomTabsLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Click actions: start a provider link task, start a share task, or remember a search query and open a hit. */
class DeferredAction2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = first as TheftRepository
                val provider = (second as ProviderRow).provider
                val tabsLauncher = CustomTabsLauncher(third as Context, fourth as String, null, 1)
                // launch returns at once, so the click never waits for the task to finish.
                viewModel.scope.launch(block = SetReadReceiptsCoroutine(tabsLauncher, viewModel, provider, null, 26))
            }
            1 -> {
                val scope = first as CoroutineScope
                scope.launch(block = ShareCoroutine(second as ProfileNameCache, third as Quote, fourth as MutableState<*>, null, 27))
            }
            else -> {
                val store = (first as ChatListViewModel).draftStore
                val editedReplyKind = fourth as State<SearchState>
                // The query is trimmed, so a blank query leaves the history untouched, but the hit
                // below is still opened.
                val messageText = editedReplyKind.value.query.trim()
                if (messageText.isNotEmpty()) {
                    val latest = listOf(messageText)
                    val email = store.searchesState.value
                    val emailBytes = ArrayList<String>()
                    // Any earlier copy of the query is dropped so that it moves to the end instead
                    // of appearing twice: saved [a, b, c] with query b becomes [a, c] + [b] = [a,
                    // c, b].
                    for (element in email) {
                        if (element != messageText) {
                            emailBytes.add(element)
                        }
                    }
                    // Keep at most 10 recent queries.
                    val rooms = (emailBytes + latest).takeLast(10)
                    // takeLast keeps the newest end of the list. Ten saved entries plus one new
                    // query make 11, so the first and oldest entry is dropped before saving.
                    store.saveSearches(rooms)
                }
                // The hit is opened after the history update in every case. second must hold a
                // two-argument function, and its return value is ignored.
                val isSending = second as (Any?, Any?) -> Any?
                val message = third as MessageHit
                isSending(message.roomId, message.eventId)
            }
        }
    }
}
