/*
 * Fills a lazy list with share rows, used as a function object on LazyListScope. The shared
 * mutable states and scope are passed unchanged to PackItem, which builds each row, so state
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
import app.actions.ListItemFunction
import app.people.ScreenItemsContent
import kotlinx.coroutines.CoroutineScope

class ShareListContent(
    private val items: List<ChatSummary>,
    private val user: BipeColors,
    private val selectedTarget: MutableState<ChatSummary?>,
    private val searchQuery: MutableState<String>,
    private val isLoading: ProfileRepository,
    private val isFiltered: Boolean,
    private val scope: CoroutineScope,
    private val chatList: RoomListStore,
    private val pendingState: MutableState<PendingShare?>,
    private val dialogState: MutableState<Boolean>,
    private val sendState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        // An empty list gets one keyless placeholder item built by ScreenItemsContent.
        if (items.isEmpty()) {
            listScope.item(
                key = null,
                content = ScreenItemsContent(user, selectedTarget, 5),
            )
        }
        
        // Runs for empty lists too, adding no rows when count is zero; keys and content types come
        // from callbacks over the same items list, so both must follow its order.
        listScope.items(
            count = items.size,
            key = IndexedCallback(21, SelectorFunction(27), items),
            contentType = ListItemFunction(14, items),
            itemContent =
                PackItem(
                    items,
                    searchQuery,
                    user,
                    isLoading,
                    isFiltered,
                    scope,
                    chatList,
                    pendingState,
                    dialogState,
                    sendState,
                ),
        )
    }
}
