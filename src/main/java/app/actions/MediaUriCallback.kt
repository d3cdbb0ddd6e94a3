/*
 * Turns a picker result into processMediaUris work launched in the given scope. When caseId is 0,
 * the result is read as a list of URIs; any other caseId reads it as one nullable URI. An empty
 * list or null launches nothing.
 */
package app.actions

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class MediaUriCallback(
    private val scope: CoroutineScope,
    private val onPicked: (List<Pair<java.io.File, String?>>) -> Unit,
    private val context: Context,
    private val caseId: Int

): (Any?) -> Unit {

    /**
     * A result whose type does not fit the caseId fails at the cast with ClassCastException.
     */
    override fun invoke(uriOrUris: Any?) {
        when(caseId){
        0 -> {
            // Several URIs picked at once
            val uris = uriOrUris as List<Uri>
            if (uris.isNotEmpty()) {
                scope.launch { processMediaUris(uris, onPicked, context) }
            }
        }

            else -> {
            // A single URI, or null when nothing was picked
            val uri = uriOrUris as Uri?
            if (uri != null) {
                scope.launch { processMediaUris(listOf(uri), onPicked, context) }
            }
        }
    }
}
}
