/*
 * List diffs for live location shares. Append and Reset carry whole lists, and PushBack adds one
 * share. Set and Remove address a position by an unsigned index. Clear empties the list. A
 * consumer applies these to its own copy of the list in the order they arrive.
 */
package org.gallarel.rustcomponents.sdk

sealed class LiveLocationShareUpdate {
    data class Append(
        val `values`: List<LiveLocationShare>
    ) : LiveLocationShareUpdate() {
        companion object
    }

    object Clear : LiveLocationShareUpdate()

    data class PushBack(
        val `value`: LiveLocationShare
    ) : LiveLocationShareUpdate() {
        companion object
    }

    data class Set(
        val `index`: UInt,
        val `value`: LiveLocationShare
    ) : LiveLocationShareUpdate() {
        companion object
    }

    data class Remove(
        val `index`: UInt
    ) : LiveLocationShareUpdate() {
        companion object
    }

    data class Reset(
        val `values`: List<LiveLocationShare>
    ) : LiveLocationShareUpdate() {
        companion object
    }

    companion object
}
