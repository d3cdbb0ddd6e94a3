package app.queue

import jf.s0_2
import jf.t0_2
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

/**
 * A min-heap ordered by compareTo. Each node's N holds its array slot, and N is -1 once the node
 * is removed.
 */
open class BinaryHeap {
    var heap: Array<s0_2?>? = null
    @Volatile
    private var `_size$volatile` = 0

    fun add(node: s0_2) {
        node.c(this as t0_2)
        var heap = this.heap
        if (heap == null) {
            // Capacity starts at 4 and doubles when the array is full, for example 4, 8, 16.
            heap = arrayOfNulls(4)
            this.heap = heap
        } else if (sizeUpdater.get(this) >= heap.size) {
            heap = heap.copyOf(sizeUpdater.get(this) * 2)
            this.heap = heap
        }
        val index = sizeUpdater.get(this)
        sizeUpdater.set(this, index + 1)
        heap[index] = node
        node.N = index
        siftUp(index)
    }

    fun removeAt(index: Int): s0_2 {
        val heap = heap!!
        // The size is lowered first, so it then indexes the last element. That slot receives the
        // removed node.
        sizeUpdater.set(this, sizeUpdater.get(this) - 1)
        var index = index
        run siftDown@{
            if (index < sizeUpdater.get(this)) {
                // The last element fills the vacated slot. It sifts up if it is smaller than its
                // parent, otherwise it sifts down.
                swap(index, sizeUpdater.get(this))
                val index1 = (index - 1) / 2
                if (index > 0) {
                    val node = heap[index]!!
                    val parent = heap[index1]!!
                    if (node.compareTo(parent) < 0) {
                        swap(index, index1)
                        siftUp(index1)
                        return@siftDown
                    }
                }
                var smallest: Int
                while (true) {
                    smallest = 2 * index + 1
                    // The node has no children, so the heap order already holds.
                    if (smallest >= sizeUpdater.get(this)) break
                    val heap2 = this.heap!!
                    var smallest_ = smallest
                    val left = smallest + 1
                    if (left < sizeUpdater.get(this)) {
                        val a = heap2[left]!!
                        val b = heap2[smallest_]!!
                        if (a.compareTo(b) < 0) {
                            smallest_ = left
                        }
                    }
                    val node = heap2[index]!!
                    val child = heap2[smallest_]!!
                    // Stops once the node is not larger than its smaller child.
                    if (node.compareTo(child) <= 0) break
                    swap(index, smallest_)
                    index = smallest_
                }
            }
        }
        // The removed node now sits in the old last slot. When index was already last, no swap
        // took place.
        val result = heap[sizeUpdater.get(this)]!!
        // Detaches the node from this heap, so its slot and owner no longer point here.
        result.c(null)
        result.N = -1
        heap[sizeUpdater.get(this)] = null
        return result
    }

    fun siftUp(index: Int) {
        var index = index
        while (index > 0) {
            val heap = heap!!
            val parent = (index - 1) / 2
            val node = heap[parent]!!
            val child = heap[index]!!
            if (node.compareTo(child) <= 0) break
            swap(index, parent)
            index = parent
        }
    }

    fun swap(i: Int, j: Int) {
        val heap = heap!!
        val node1 = heap[j]!!
        val node2 = heap[i]!!
        heap[i] = node1
        heap[j] = node2
        node1.N = i
        node2.N = j
    }

    companion object {
        val sizeUpdater = AtomicIntegerFieldUpdater.newUpdater(
            BinaryHeap::class.java, "_size\$volatile"
        )
    }
}
