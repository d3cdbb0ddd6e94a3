/*
 * Sealed set of edits to a list of RoomDescription entries, delivered in batches to
 * RoomDirectorySearchEntriesListener. Each variant carries only its own payload: a whole list
 * (Append, Reset), a single value, an index with or without a value, or a length. Clear, PopFront
 * and PopBack are singletons with no data, so match them with is or ==.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomDirectorySearchEntryUpdate {
    data class Append(
        val `values`: List<RoomDescription>
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    object Clear : RoomDirectorySearchEntryUpdate()

    data class PushFront(
        val `value`: RoomDescription
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    data class PushBack(
        val `value`: RoomDescription
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    object PopFront : RoomDirectorySearchEntryUpdate()

    object PopBack : RoomDirectorySearchEntryUpdate()

    /**
     * Indices and the Truncate length are UInt, so a negative position cannot be represented;
     * convert with toInt() before indexing a Kotlin list.
     */
    data class Insert(
        val `index`: UInt,
        val `value`: RoomDescription
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    data class Set(
        val `index`: UInt,
        val `value`: RoomDescription
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    data class Remove(
        val `index`: UInt
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    data class Truncate(
        val `length`: UInt
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    data class Reset(
        val `values`: List<RoomDescription>
    ) : RoomDirectorySearchEntryUpdate() {
        companion object
    }

    companion object
}
