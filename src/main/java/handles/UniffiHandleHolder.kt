package handles

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps Kotlin objects that native code refers to by a Long handle, such as callback interface
 * implementations and suspended continuations. Handles start at initial and step by 2, so they are
 * never 0 and always odd.
 */
class UniffiHandleHolder<T : Any>(initial: Int) {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(initial.toLong())

    /**
     * Stores obj under a new handle.
     */
    fun putHandle(obj: T): Long {
        val handle = counter.getAndAdd(2)
        map[handle] = obj
        return handle
    }

    fun get(handle: Long): T = map[handle] ?: throw IllegalStateException("UniffiHandleHolder.get: Invalid handle")

    /**
     * A second handle to the same object, for a native side that keeps its own reference.
     */
    fun clone(handle: Long): Long = putHandle(get(handle))

    /**
     * Removes the handle and returns its object.
     */
    fun takeHandle(handle: Long): T = map.remove(handle) ?: throw IllegalStateException("UniffiHandleHolder.takeHandle: Invalid handle")

    fun free(handle: Long) {
        takeHandle(handle)
    }
}
