/*
 * Describes changes to a list of Room entries, delivered in batches to
 * RoomListEntriesListener.onUpdate. Variants carry Room values, a UInt position or a UInt length,
 * while Clear, PopFront and PopBack carry nothing.
 */
package org.gallarel.rustcomponents.sdk

sealed class RoomListEntriesUpdate {
    data class Append(
        val `values`: List<Room>
    ) : RoomListEntriesUpdate() {
        companion object
    }

    object Clear : RoomListEntriesUpdate()

    data class PushFront(
        val `value`: Room
    ) : RoomListEntriesUpdate() {
        companion object
    }

    data class PushBack(
        val `value`: Room
    ) : RoomListEntriesUpdate() {
        companion object
    }

    object PopFront : RoomListEntriesUpdate()

    object PopBack : RoomListEntriesUpdate()

    /**
     * index is UInt, so using it on a Kotlin List needs toInt(), and values above Int.MAX_VALUE
     * turn negative there.
     */
    data class Insert(
        val `index`: UInt,
        val `value`: Room
    ) : RoomListEntriesUpdate() {
        companion object
    }

    data class Set(
        val `index`: UInt,
        val `value`: Room
    ) : RoomListEntriesUpdate() {
        companion object
    }

    data class Remove(
        val `index`: UInt
    ) : RoomListEntriesUpdate() {
        companion object
    }

    data class Truncate(
        val `length`: UInt
    ) : RoomListEntriesUpdate() {
        companion object
    }

    data class Reset(
        val `values`: List<Room>
    ) : RoomListEntriesUpdate() {
        companion object
    }

    companion object
}
