/*
 * Stand-in for the search service of matrix_sdk_ffi (see Matrix): a search over the messages that the
 * in-memory homeserver keeps in the account's joined rooms. Its results are the rooms that hold a
 * message with every word of the query (a word ending in "*" matches the start of a word), the room
 * with the newest such message first, a page at a time (paginate adds one), as room list updates.
 */
package standin

import org.gallarel.rustcomponents.sdk.*
import standin.Matrix.add
import standin.Matrix.ret

internal object MatrixSearch {
    private const val PAGE = 20

    private class Search(val client: Matrix.ClientState) {
        var query = ""
        var pages = 1
        var listener: Matrix.Listener? = null
    }

    private fun text(type: MessageType?): String? = when (type) {
        is MessageType.Text -> type.content.body
        is MessageType.Notice -> type.content.body
        is MessageType.Emote -> type.content.body
        else -> null
    }

    private fun matches(body: String, words: List<String>): Boolean {
        val found = body.lowercase().split(Regex("[^\\p{L}\\p{N}]+")).filter { it.isNotEmpty() }
        return words.all { word -> if (word.endsWith("*")) found.any { it.startsWith(word.dropLast(1)) } else word in found }
    }

    /** The ids of the joined rooms with a matching message, the newest match first. */
    private fun results(search: Search): List<String> {
        val words = search.query.lowercase().split(' ').filter { it.isNotEmpty() }
        if (words.isEmpty()) return emptyList()
        val user = search.client.user
        return MatrixServer.roomsOf(user).filter { it.members[user] == Membership.JOINED }
            .mapNotNull { room -> room.events.lastOrNull { it.shown && !it.redacted && text(it.message)?.let { body -> matches(body, words) } == true }?.let { room.id to it.ts } }
            .sortedByDescending { it.second }
            .map { it.first }
    }

    private fun publish(search: Search) {
        val listener = search.listener ?: return
        val rooms = results(search).take(search.pages * PAGE).map { Room(UniffiWithHandle, Matrix.handle(Matrix.RoomRef(search.client, it))) }
        Matrix.emit(listener, 0, FfiConverterSequenceTypeRoomListEntriesUpdate.ret(listOf(RoomListEntriesUpdate.Reset(rooms))))
    }

    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        put("uniffi_matrix_sdk_ffi_fn_clone_searchservice", Impl { it[0] })
        put("uniffi_matrix_sdk_ffi_fn_free_searchservice", Impl { null })
        add(Matrix.method("client_search_service") { a -> Matrix.handle(Search(Matrix.client(a))) })
        add(Matrix.async("searchservice_set_query") { a ->
            val search = Matrix.obj<Search>(a[0])
            search.query = Matrix.str(a[1])
            search.pages = 1
            publish(search)
            null
        })
        add(Matrix.async("searchservice_subscribe_to_results") { a ->
            val search = Matrix.obj<Search>(a[0])
            search.listener = Matrix.Listener("searchserviceresultslistener", a[1] as Long)
            publish(search)
            Matrix.handle(Matrix.Task(null))
        })
        add(Matrix.async("searchservice_paginate") { a ->
            val search = Matrix.obj<Search>(a[0])
            if (search.pages * PAGE < results(search).size) search.pages++
            publish(search)
            null
        })
    })
}
