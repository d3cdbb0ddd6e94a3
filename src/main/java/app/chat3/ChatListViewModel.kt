package app.chat3

import app.matrix.AccountSession
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * The home's search: the query, the chats of [roomStore] whose name holds it, then those that the
 * message search ([messages], the first commit's SearchController) finds a message with its words in.
 */
class ChatListViewModel(val session: AccountSession, val roomStore: RoomListStore) {
    val searchState = MutableStateFlow(SearchState("", emptyList(), false))
    val state: StateFlow<SearchState> get() = searchState

    /** The direct chats' rooms and names by the other person's user id (ActionEmitter kind 7 keeps them). */
    val directRoomIds = MutableStateFlow<Map<String, String>>(emptyMap())
    var directNames: Map<String, String> = emptyMap()

    val messages = SearchController(session, roomStore.scope, null, null, null)

    /** The handle last looked for that nobody has (the search tells so under its "Find by username"). */
    val handleNotFound = MutableStateFlow<String?>(null)

    init {
        roomStore.scope.launch { combine(messages.results, roomStore.roomSummaries) { _, _ -> }.collect { publish(searchState.value.query) } }
    }

    fun updateQuery(query: String) {
        handleNotFound.value = null
        publish(query)
        roomStore.scope.launch { messages.search(query) }
    }

    private fun publish(query: String) {
        val needle = query.trim()
        val summaries = roomStore.roomSummaries.value
        val byName = if (needle.isEmpty()) emptyList() else summaries.filter { it.name.contains(needle, ignoreCase = true) }
        val found = if (needle.isEmpty()) emptyList() else messages.results.value.mapNotNull { room ->
            val id = (room as org.gallarel.rustcomponents.sdk.Room).id()
            summaries.firstOrNull { it.roomId == id }
        }
        searchState.value = SearchState(query, (byName + found).distinctBy { it.roomId }, false)
    }
}
