package app.compose

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.agenda.threadListItems
import app.room2.ThreadListPaginator
import app.room2.ThreadListState
import app.ui.AppColors
import org.gallarel.rustcomponents.sdk.ThreadListItem

/**
 * A lazy list's content, chosen by [kind]; the captures' types are the kind's. Kind 24: the thread
 * list's rows (ThreadListScreen's list): the state, its paginator, the open thread and the colours.
 */
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int,
) : (LazyListScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (kind) {
            24 -> {
                val state = first as State<ThreadListState>
                scope.threadListItems(
                    state.value.threads.filterIsInstance<ThreadListItem>(),
                    second as ThreadListPaginator,
                    state,
                    third as MutableState<String?>,
                    fourth as AppColors,
                )
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
