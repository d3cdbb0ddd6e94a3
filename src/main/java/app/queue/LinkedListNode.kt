package app.queue

import app.queue.b_2
import app.queue.r_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * A new node's prev starts at the given list and its next starts null.
 */
abstract class LinkedListNode(list: r_2?) {
    @Volatile
    private var `_prev$volatile`: Any? = list
    @Volatile
    private var `_next$volatile`: Any? = null

    abstract fun isRemoved(): Boolean
    fun clearPrev() { prevUpdater.set(this, null) }
    fun getNext(): LinkedListNode? {
        val next = nextUpdater.get(this)
        // The b_2.a marker is reported as null, so callers see no successor.
        return if (next === b_2.a) null else next as LinkedListNode?
    }

    fun remove() {
        // A node with no successor is left where it is.
        if (getNext() == null) return

        while (true) {
            // Closest live node to the left.
            var prev = prevUpdater.get(this) as LinkedListNode?
            while (prev != null && prev.isRemoved()) {
                prev = prevUpdater.get(prev) as LinkedListNode?
            }
            // Closest live node to the right; the tail is kept even when removed.
            var next = getNext()!!
            while (next.isRemoved()) {
                next = next.getNext() ?: break
            }
            while (true) {
                val current = prevUpdater.get(next)
                // If next's prev is already null it stays null. Otherwise it is pointed past
                // removed nodes to prev.
                val updated = if (current as LinkedListNode? == null) null else prev
                if (prevUpdater.compareAndSet(next, current, updated)) break
            }
            if (prev != null) {
                // Completes the splice, so prev's next skips this node and any removed nodes after
                // it.
                nextUpdater.set(prev, next)
            }
            // Retry when a neighbour was removed concurrently.
            if (next.isRemoved() && next.getNext() != null || prev != null && prev.isRemoved()) continue
            return
        }
    }

    companion object {
        val nextUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java, Any::class.java, "_next\$volatile"
        )
        val prevUpdater = AtomicReferenceFieldUpdater.newUpdater(
            LinkedListNode::class.java, Any::class.java, "_prev\$volatile"
        )
    }
}
