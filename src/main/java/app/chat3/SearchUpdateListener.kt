/*
 * Forwards each results update from the search service into the channel without suspending; a
 * failed send is ignored.
 */
package app.chat3

import kotlinx.coroutines.channels.Channel
import org.gallarel.rustcomponents.sdk.SearchServiceResultsListener

class SearchUpdateListener(
    val channel: Channel<List<Any?>>,
) : SearchServiceResultsListener {
    override fun onUpdate(updates: List<Any?>) {
        channel.trySend(updates)
    }
}
