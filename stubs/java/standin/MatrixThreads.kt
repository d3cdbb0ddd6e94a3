/*
 * Stand-in for the thread list service of matrix_sdk_ffi (see Matrix): a room's threads, from the
 * m.thread relations that the in-memory homeserver keeps on its events (a thread's timeline sends
 * into its thread). Each thread is its root message with its latest reply and its number of
 * replies; the list is ordered by the newest reply first and loads a page at a time. A root's item
 * in the room's timeline carries its thread's summary (its number of replies, its latest reply).
 */
package standin

import org.gallarel.rustcomponents.sdk.*
import standin.Matrix.add
import standin.Matrix.ret
import standin.MatrixServer.Event

internal object MatrixThreads {
    private const val PAGE = 20

    /** A room's thread list, as far as its pages were loaded. */
    private class ThreadList(val ref: Matrix.RoomRef) {
        var pages = 0
    }

    private fun event(list: ThreadList, event: Event) = ThreadListItemEvent(
        event.id, event.sender, Matrix.profile(event.sender), event.sender == list.ref.client.user,
        Matrix.content(list.ref.room, event), event.ts.toULong(),
    )

    /** Every thread of the room: roots with at least one reply, the most recently active first. */
    private fun threads(list: ThreadList): List<ThreadListItem> {
        val events = list.ref.room.events.filter { it.shown }
        return events.filter { it.threadRoot != null }.groupBy { it.threadRoot!! }
            .mapNotNull { (root, replies) ->
                val rootEvent = events.firstOrNull { it.id == root } ?: return@mapNotNull null
                ThreadListItem(event(list, rootEvent), event(list, replies.last()), replies.size.toULong())
            }
            .sortedByDescending { it.latestEvent!!.timestamp }
    }

    /** A thread root's summary as the room holds it when asked. */
    private class Summary(val room: MatrixServer.ServerRoom, val replies: List<Event>)

    /** The summary of the thread under [event], or null while no reply is in it. */
    fun summary(room: MatrixServer.ServerRoom, event: Event): ThreadSummary? {
        val replies = room.events.filter { it.shown && it.threadRoot == event.id }
        return if (replies.isEmpty()) null else ThreadSummary(UniffiWithHandle, Matrix.handle(Summary(room, replies)))
    }

    /** The event [id] that a thread's timeline sent goes into the thread under [root], whose summary in the room changes with it. */
    fun sentInThread(room: MatrixServer.ServerRoom, root: String, id: String) {
        synchronized(MatrixServer) {
            room.events.single { it.id == id }.threadRoot = root
            room.events.firstOrNull { it.id == root }?.let { it.version++ }
        }
        Matrix.roomChanged(room)
    }

    val functions: Map<String, Impl> = Matrix.locked(buildMap<String, Impl> {
        put("uniffi_matrix_sdk_ffi_fn_clone_threadsummary", Impl { it[0] })
        put("uniffi_matrix_sdk_ffi_fn_free_threadsummary", Impl { null })
        add(Matrix.method("threadsummary_num_replies") { a -> Matrix.obj<Summary>(a[0]).replies.size.toLong() })
        add(Matrix.method("threadsummary_latest_event") { a ->
            val summary = Matrix.obj<Summary>(a[0])
            val latest = summary.replies.last()
            FfiConverterTypeThreadSummaryLatestEventDetails.ret(
                ThreadSummaryLatestEventDetails.Ready(latest.sender, Matrix.profile(latest.sender), Matrix.content(summary.room, latest)),
            )
        })
        put("uniffi_matrix_sdk_ffi_fn_clone_threadlistservice", Impl { it[0] })
        put("uniffi_matrix_sdk_ffi_fn_free_threadlistservice", Impl { null })
        add(Matrix.method("room_thread_list_service") { a -> Matrix.handle(ThreadList(Matrix.ref(a))) })
        add(Matrix.async("threadlistservice_paginate") { a ->
            val list = Matrix.obj<ThreadList>(a[0])
            if (list.pages * PAGE < threads(list).size) list.pages++
            null
        })
        add(Matrix.async("threadlistservice_reset") { a -> Matrix.obj<ThreadList>(a[0]).pages = 0; null })
        add(Matrix.method("threadlistservice_items") { a ->
            val list = Matrix.obj<ThreadList>(a[0])
            FfiConverterSequenceTypeThreadListItem.ret(threads(list).take(list.pages * PAGE))
        })
    })
}
