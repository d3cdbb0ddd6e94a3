/*
 * Represents changes to a list of SpaceRoom values as a closed set of variants, so a `when` over
 * SpaceListUpdate can be exhaustive without an else branch.
 */
package org.gallarel.rustcomponents.sdk

sealed class SpaceListUpdate {

    data class Append(
        val values: kotlin.collections.List<SpaceRoom>
    ) : SpaceListUpdate() {
        companion object
    }
    
    object Clear : SpaceListUpdate()
    
    /**
     * The index is a UInt, so a negative position cannot be expressed.
     */
    data class Insert(
        val index: kotlin.UInt,
        val `value`: SpaceRoom
    ) : SpaceListUpdate() {
        companion object
    }
    
    object PopBack : SpaceListUpdate()
    
    object PopFront : SpaceListUpdate()
    
    data class PushBack(
        val `value`: SpaceRoom
    ) : SpaceListUpdate() {
        companion object
    }
    
    data class PushFront(
        val `value`: SpaceRoom
    ) : SpaceListUpdate() {
        companion object
    }
    
    data class Remove(
        val index: kotlin.UInt
    ) : SpaceListUpdate() {
        companion object
    }
    
    /**
     * Reset carries a full list of values, while Clear is a singleton object with no data.
     */
    data class Reset(
        val values: kotlin.collections.List<SpaceRoom>
    ) : SpaceListUpdate() {
        companion object
    }
    
    data class Set(
        val index: kotlin.UInt,
        val `value`: SpaceRoom
    ) : SpaceListUpdate() {
        companion object
    }
    
    data class Truncate(
        val length: kotlin.UInt
    ) : SpaceListUpdate() {
        companion object
    }
    
    /**
     * This empty companion object lets extension functions be declared on
     * SpaceListUpdate.Companion.
     */
    companion object
}
