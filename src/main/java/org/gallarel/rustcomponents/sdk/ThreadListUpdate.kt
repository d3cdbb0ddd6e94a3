/*
 * Diffs delivered to ThreadListEntriesListener, each describing one change to a list of
 * ThreadListItem; Insert, Set and Remove name a position by unsigned index.
 */
package org.gallarel.rustcomponents.sdk

sealed class ThreadListUpdate {
    data class Append(
        val `values`: List<ThreadListItem>
    ) : ThreadListUpdate() {
        companion object
    }

    /**
     * Clear, PopFront and PopBack carry no data, so they are single objects rather than data
     * classes.
     */
    object Clear : ThreadListUpdate()

    data class PushFront(
        val `value`: ThreadListItem
    ) : ThreadListUpdate() {
        companion object
    }

    data class PushBack(
        val `value`: ThreadListItem
    ) : ThreadListUpdate() {
        companion object
    }

    object PopFront : ThreadListUpdate()

    object PopBack : ThreadListUpdate()

    /**
     * index is a UInt, so it needs index.toInt() before it can be used with a Kotlin List; for
     * example, 3u becomes 3.
     */
    data class Insert(
        val `index`: UInt,
        val `value`: ThreadListItem
    ) : ThreadListUpdate() {
        companion object
    }

    data class Set(
        val `index`: UInt,
        val `value`: ThreadListItem
    ) : ThreadListUpdate() {
        companion object
    }

    data class Remove(
        val `index`: UInt
    ) : ThreadListUpdate() {
        companion object
    }

    /**
     * length is also a UInt, so convert it before comparing it with a List size.
     */
    data class Truncate(
        val `length`: UInt
    ) : ThreadListUpdate() {
        companion object
    }

    /**
     * Like Append, Reset carries a whole list of items, and that list may be empty.
     */
    data class Reset(
        val `values`: List<ThreadListItem>
    ) : ThreadListUpdate() {
        companion object
    }

    companion object
}
