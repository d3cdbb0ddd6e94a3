/*
 * Builds the item list of a chat search screen from captured state. The secondary constructor
 * stores its nine values with body id 4, invoke routes to invoke4, and invoke4 reads the search
 * state, the recent rooms and the message list to choose which headers and item blocks to add to
 * the scope it receives. invoke4 writes none of the captured state itself, and the object must be
 * constructed before it is invoked.
 */
package app.settings2

import android.content.Context
import android.os.Trace
import android.view.View
import app.actions.ItemClickLambda
import app.agenda.IndexAction
import app.agenda.IndexedCallback
import app.agenda.KeySelector
import app.agenda.LazyListItemContent
import app.agenda.MessageItemContent
import app.agenda.ProfileNameCache
import app.agenda.ThemedItemLambda
import app.appearance.ProfileRepository
import app.chat2.Claim
import app.chat2.ClaimForm
import app.chat2.ClaimLoading
import app.chat2.ClaimState2
import app.chat2.ClaimViewModel
import app.chat2.EmptyResultsContent
import app.chat2.FailedResult
import app.chat2.MessageKeyLambda
import app.chat3.ChatListViewModel
import app.chat3.SearchState
import app.claim.ClaimSectionContent
import app.people.ClaimDetailsContent
import app.people.ItemContentLambda
import app.people.StringCallbackLambda
import app.room.RoomActionCoroutine
import app.timeline.ChatListItemContent
import app.timeline.LambdaSwitch
import app.ui.ThemeColors
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One function object that serves several call sites: functionId selects the body, and each body
 * casts the nine untyped captures in its own order. A capture placed in the wrong slot fails with
 * a ClassCastException only when invoked.
 */
// Its bodies 0, 2, 3 and 5, with their constructors, are built in UiLambdaKinds.kt; body 1, library code, is in
// UiLambdaLibrary.kt (out). Body 4, the home search's list, stays here (README).
class UiLambda(
    capture1: Any?,
    capture2: Any?,
    capture3: Any?,
    capture4: Any?,
    capture5: Any?,
    capture6: Any?,
    capture7: Any?,
    capture8: Any?,
    capture9: Any?,
    functionId: Int
) : (Any?) -> Any? {
    /**
     * Fixed at construction; invoke switches on it at every call.
     */
    @JvmField
    val functionId: Int = functionId
    @JvmField
    val capture1: Any? = capture1
    @JvmField
    val capture2: Any? = capture2
    @JvmField
    val capture3: Any? = capture3
    @JvmField
    val capture4: Any? = capture4
    @JvmField
    val capture5: Any? = capture5
    @JvmField
    val capture6: Any? = capture6
    @JvmField
    val capture7: Any? = capture7
    @JvmField
    val capture8: Any? = capture8
    @JvmField
    val capture9: Any? = capture9

    /**
     * Stores onRemove in slot 6, ahead of onSearchAction, onResultClick and profiles, so parameter
     * order differs from capture order; invoke4 reads capture6 as the Function2 to match. The
     * MutableState arguments are later cast only to State, which MutableState extends.
     */
    constructor(
        searchState: androidx.compose.runtime.MutableState<*>,
        recentRooms: androidx.compose.runtime.MutableState<*>,
        colors: ThemeColors,
        viewModel: ChatListViewModel,
        messages: androidx.compose.runtime.MutableState<*>,
        onSearchAction: Function1<*, *>,
        onResultClick: Function1<*, *>,
        profiles: ProfileRepository,
        onRemove: Function2<*, *, *>
    ) : this(
        searchState, recentRooms, colors, viewModel, messages,
        onRemove, onSearchAction, onResultClick, profiles, 4
    )

    override fun invoke(param: Any?): Any? {
        // Only id 4 has a body here; any other id returns Unit without reading the captures or
        // param.
        return when (functionId) {
            4 -> {
                invoke4(param)
            }
            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun invoke4(param: Any?): Any? {
        val searchState = capture1 as androidx.compose.runtime.State<*>
        val recentRooms = capture2 as androidx.compose.runtime.State<*>
        val colors = capture3 as ThemeColors
        val viewModel = capture4 as ChatListViewModel
        val messages = capture5 as androidx.compose.runtime.State<*>
        val onSearchAction = capture7 as Function1<*, *>
        val onResultClick = capture8 as Function1<*, *>
        val profiles = capture9 as ProfileRepository
        val onRemove = capture6 as Function2<*, *, *>
        // param must be the scope that items are added to; any other type throws
        // ClassCastException.
        val listScope = param as k1.h_2
        // When this check on the query holds, only recent rooms can appear, and an empty recent
        // list adds nothing at all.
        if (ff.p_2.v0((searchState.value as SearchState).query)) {
            if ((recentRooms.value as List<*>).isNotEmpty()) {
                k1.h_2.n(
                    listScope, "recent-header",
                    s2.c_2(ItemContentLambda(25, colors, viewModel), true, 2010909116), 2
                )
                val rooms = recentRooms.value as List<*>
                val keySelector = KeySelector(23)
                val size = rooms.size
                val key = IndexedCallback(22, keySelector, rooms)
                val contentType = IndexAction(6, rooms)
                val itemContent = StickerAndSettingsItemRenderer(rooms, colors, viewModel, 5)
                // Adds one row per room after the single header item: with 3 recent rooms this
                // passes size 3, plus key and content-type callbacks built over the same list.
                listScope.o(size, key, contentType, s2.c_2(itemContent, true, 802480018))
            }
        } else if ((searchState.value as SearchState).isSearching
            && (searchState.value as SearchState).results.isEmpty()
            && (messages.value as List<*>).isEmpty()
        ) {
            // Reached only while a search is running and both results and messages are empty; a
            // running search that already has results falls through to the last branch.
            k1.h_2.n(listScope, "searching", s2.c_2(ThemedItemLambda(colors, 18), true, 886059466), 2)
        } else if ((searchState.value as SearchState).results.isEmpty() && (messages.value as List<*>).isEmpty()) {
            // Not searching and both lists empty: adds a single "none" item whose content receives
            // onSearchAction and searchState.
            k1.h_2.n(
                listScope, "none",
                s2.c_2(EmptyResultsContent(colors, onSearchAction, searchState, 4), true, 452095785), 2
            )
        } else {
            // This branch also runs when results are empty but messages are not. For example, 0
            // results and 2 messages add zero result rows, then the messages header and 2 message
            // rows.
            val results = (searchState.value as SearchState).results
            val keySelector = KeySelector(24)
            val size = results.size
            val key = IndexedCallback(23, keySelector, results)
            val contentType = IndexAction(7, results)
            val itemContent = ChatListItemContent(results, onResultClick, profiles, colors, 1)
            listScope.o(size, key, contentType, s2.c_2(itemContent, true, 802480018))
            // The messages header and rows are added only after the result rows, so in the list
            // they always follow the results.
            if ((messages.value as List<*>).isNotEmpty()) {
                k1.h_2.n(
                    listScope, "messages-header",
                    s2.c_2(ThemedItemLambda(colors, 19), true, -368278331), 2
                )
                val messageList = messages.value as List<*>
                val messageKey = MessageKeyLambda(10)
                val messageCount = messageList.size
                val messageKeys = IndexedCallback(24, messageKey, messageList)
                val messageContentType = IndexAction(8, messageList)
                // Message rows receive the messages state and onRemove along with viewModel and
                // searchState.
                val messageContent = MessageItemContent(messageList, viewModel, searchState, onRemove, messages, 3)
                listScope.o(
                    messageCount, messageKeys, messageContentType,
                    s2.c_2(messageContent, true, 2039820996)
                )
            }
        }
        // Every branch returns Unit, so callers get no value back from building the list content.
        return Unit
    }
}
