/*
 * Runs one of two suspending jobs, picked by the constructor that built the object: turning image
 * URIs into URI pairs for a listener, or turning a list of rooms into chat-list search results.
 * The private constructor's type fixes which fields are set, so each branch unwraps only its own
 * fields with !!.
 */
package app.actions

import android.content.Context
import android.net.Uri
import app.chat3.ChatListViewModel
import app.chat3.ChatSummary
import app.chat3.DmRoomRepository
import app.chat3.SearchState
import app.chat3.buildResults
import app.chat3.loadSummary
import app.chat3.ownRoom
import app.timeline.DraftManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.Room
import app.agenda.WorkNotesRoomCache

class RoomSearchTask private constructor(
    private val type: Int,
    private val imageUris: List<Uri>?,
    private val listener: Function1<List<Pair<Uri, Uri>>, Unit>?,
    private val context: Context?,
    private val viewModel: ChatListViewModel?
) : suspend (Any?) -> Unit {

    constructor(
        imageUris: List<Uri>,
        listener: Function1<List<Pair<Uri, Uri>>, Unit>,
        context: Context
    ) : this(0, imageUris, listener, context, null)

    constructor(viewModel: ChatListViewModel) : this(1, null, null, null, viewModel)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        // Type 0 comes only from the URI constructor and 1 only from the view-model constructor.
        when (type) {
            0 -> {
                val results = mutableListOf<Pair<Uri, Uri>>()
                // URIs load one at a time on the IO dispatcher, and a null result drops that URI.
                // Three URIs with one failure give the listener two pairs, and if every URI fails
                // the listener is not called.
                imageUris!!.forEach { sourceUri ->
                    val pair = withContext(Dispatchers.IO, UriLoadTask(context!!, sourceUri, 0))
                    if (pair != null) results.add(pair)
                }
                if (!results.isEmpty())
                    listener!!.invoke(results)
            }
            else -> {
                val model = viewModel!!
                val session = model.session
                val searchState = model.searchState
                val rooms = value as List<Room>
                // A blank query returns before any room is read, leaving the search state
                // unchanged.
                if (searchState.value.query.isBlank()) return
                val query = searchState.value.query
                val draftRoomId = DraftManager.roomIdsByUser[session.userId]
                // A user with no work-notes entry gets null here, and orEmpty below then excludes
                // nothing.
                val workNotesRoomId = WorkNotesRoomCache.roomIdsByUser[session.userId]
                // Leave out the store's own room and the rooms mapped to this user
                val candidates = rooms.filter { room ->
                    room.id() != model.roomStore.ownRoom.roomId &&
                        room.id() != draftRoomId &&
                        room.id() !in workNotesRoomId.orEmpty()
                }
                val summaries = ArrayList<ChatSummary>()
                for (room in candidates) {
                    // Rooms whose summary loads as null are left out of the results.
                    val summary = model.roomStore.loadSummary(room)
                    if (summary != null) summaries.add(summary)
                }
                val results = DmRoomRepository.buildResults(summaries, session)
                // Publish only if the query did not change while searching
                if (searchState.value.query == query) {
                    searchState.value = SearchState(searchState.value.query, results, false)
                }
            }
        }
    }
}
