/*
 * Normalizes free text into a space-joined query and sends it to a search service created on first
 * use, publishing results through a read-only state flow. The first non-empty search subscribes a
 * listener that pushes updates into an unbounded channel and launches a background task on scope
 * with that channel and this controller. Later searches only reset queryToken and set the new
 * query.
 */
package app.chat3

import common.SharedLambda
import java.text.Normalizer
import java.util.Locale
import jobs.BackgroundTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.SearchService
import org.gallarel.rustcomponents.sdk.TaskHandle
import app.matrix.AccountSession as Session

class SearchController(
    val session: Session,
    val scope: CoroutineScope,
    val key: String?,
    val label: String?,
    val hint: String?,
) {

    var searchTask: TaskHandle? = null
    var queryToken = 0

    val resultsFlow = MutableStateFlow<List<Any?>>(emptyList())
    val results = resultsFlow.asStateFlow()

    /**
     * TaskRunner builds the service on the first read of value; later reads reuse the same
     * instance.
     */
    val searchService = lazy(TaskRunner(0, this))
    val pendingResults = ArrayList<Any?>()

    suspend fun search(text: String) {
        // Split the lowercased text into tokens of letters and digits
        val normalized = Normalizer.normalize(text, Normalizer.Form.NFC)
        val lower = normalized.lowercase(Locale.ROOT)
        val tokens = ArrayList<String>()
        val builder = StringBuilder()
        // Going by code points keeps a character outside the basic plane as one unit; a letter or
        // any number category is kept, and anything else ends the current token. For example "Hi,
        // Bob 42!" gives hi, bob and 42.
        for (codePoint in lower.codePoints().toArray()) {
            if (!Character.isAlphabetic(codePoint)) {
                val type = Character.getType(codePoint).toByte()
                if (type != Character.DECIMAL_DIGIT_NUMBER &&
                    type != Character.LETTER_NUMBER &&
                    type != Character.OTHER_NUMBER
                ) {
                    if (builder.isNotEmpty()) {
                        tokens.add(builder.toString())
                        builder.setLength(0)
                    }
                    continue
                }
            }
            builder.appendCodePoint(codePoint)
        }
        if (builder.isNotEmpty()) {
            tokens.add(builder.toString())
        }
        // Empty text, or text with only separators, gives no tokens and so a null query.
        val cleanQuery = if (tokens.isEmpty()) null else tokens.joinToString(" ", transform = SharedLambda(26))

        if (cleanQuery == null) {
            // Clears any shown results and returns without touching the service or the
            // subscription.
            resultsFlow.value = emptyList()
            return
        }

        // The subscription is made once; if subscribing throws, searchTask stays null and the next
        // search tries again.
        if (searchTask == null) {
            val channel = Channel<List<Any?>>(Channel.UNLIMITED)
            val service = searchService.value as SearchService
            searchTask = service.subscribeToResults(SearchUpdateListener(channel))
            scope.launch(block = BackgroundTask(channel, this, null, 17))
        }

        queryToken = 0
        // A failing setQuery is swallowed, and resultsFlow is cleared so older results do not stay shown.
        runCatching {
            (searchService.value as SearchService).setQuery(cleanQuery)
        }.onFailure {
            resultsFlow.value = emptyList()
        }
    }
}
