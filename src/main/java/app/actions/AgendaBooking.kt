package app.actions

import androidx.compose.foundation.pager.PagerState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Brings the upload preview to the tapped item's [page]: scrolled there when [animate], else at once. */
class AgendaBooking(
    private val animate: Boolean,
    private val pager: PagerState,
    private val page: Int,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (animate) pager.animateScrollToPage(page) else pager.scrollToPage(page)
    }
}
