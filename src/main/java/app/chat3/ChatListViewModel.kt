package app.chat3

import app.matrix.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The home's search: the query and the chats of [roomStore] whose name holds it. */
class ChatListViewModel(val session: AccountSession, val roomStore: RoomListStore) {
    val searchState = MutableStateFlow(SearchState("", emptyList(), false))
    val state: StateFlow<SearchState> get() = searchState

    /** The direct chats' rooms and names by the other person's user id (ActionEmitter kind 7 keeps them). */
    val directRoomIds = MutableStateFlow<Map<String, String>>(emptyMap())
    var directNames: Map<String, String> = emptyMap()

    fun updateQuery(query: String) {
        val needle = query.trim()
        val results = if (needle.isEmpty()) emptyList() else roomStore.roomSummaries.value.filter { it.name.contains(needle, ignoreCase = true) }
        searchState.value = SearchState(query, results, false)
    }
}
