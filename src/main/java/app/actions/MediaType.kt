package app.actions

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

/**
 * The media a pager shows ([items]), refilled from [source] once it runs empty ([isBackfilling]);
 * ActionRunner's kind 1 removes the current page, BackgroundTask's kind 0 refills.
 */
class MediaType(val scope: CoroutineScope, val source: suspend () -> List<Any?>) {
    val items = mutableStateOf<List<Any?>>(emptyList())
    val isBackfilling = mutableStateOf(false)
}

object ChatRowCommands {
    /** Reads [media]'s items again from its source. */
    suspend fun refresh(media: MediaType) {
        media.items.value = media.source()
        media.isBackfilling.value = false
    }
}
