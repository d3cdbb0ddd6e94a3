package app.timeline

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The timeline header's effect (people.ScreenLambda kind 6, run as a LaunchedEffect keyed on the
 * message count and the scroll index while the header, the top of the list, is composed), in R8's
 * merged suspend-lambda form (completion always null); [kind] picks the body: 1 loads the next page
 * of older messages ([RoomTimelineViewModel.loadOlder]).
 */
class TimelineEffect(
    private val viewModel: RoomTimelineViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Unit>): Any? {
        when (kind) {
            1 -> viewModel.loadOlder()
        }
        return Unit
    }
}
