/*
 * Fills a lazy list with share rows, used as a function object on LazyListScope. The shared
 * mutable states and scope are passed unchanged to RoomListItem, which builds each row, so state
 * changes made by a row are seen by whoever holds the same states.
 */
package app.chat.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.chat3.ChatSummary
import app.chat3.RoomListStore
import app.actions.IndexedCallback
import app.selectors.SelectorFunction
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.Timeline

class ShareListContent(
    private val items: List<ChatSummary>,
    private val user: BipeColors,
    private val searchQuery: MutableState<String>,
    private val selectedTarget: MutableState<ChatSummary?>,
    private val isLoading: ProfileRepository,
    private val isFiltered: Boolean,
    private val scope: CoroutineScope,
    private val chatList: RoomListStore,
    private val pendingState: MutableState<Boolean>,
    private val dialogState: MutableState<Boolean>,
    private val sendState: MutableState<Pair<String, Timeline>?>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // An empty list gets one keyless placeholder item: the empty-list text for a blank query,
        // else the no-results text with the trimmed query.
        if (items.isEmpty()) {
            listScope.item(key = null) {
                val query = searchQuery.value
                val text = if (query.isBlank()) stringResource(R.string.bipe_app_chat_list_empty)
                    else stringResource(R.string.bipe_app_search_no_results, query.trim())
                Text(text, Modifier.padding(16.dp), color = user.inkSecondary)
            }
        }
        
        // Runs for empty lists too, adding no rows when count is zero; keys and content types come
        // from callbacks over the same items list, so both must follow its order.
        listScope.items(
            count = items.size,
            key = IndexedCallback(21, SelectorFunction(27), items) as (Int) -> Any,
            contentType = { null },
            itemContent = { index ->
                RoomListItem(
                    items,
                    selectedTarget,
                    user,
                    isLoading,
                    isFiltered,
                    scope,
                    chatList,
                    pendingState,
                    dialogState,
                    sendState,
                )(this, index)
            },
        )
    }
}
