/*
 * Describes one edit to a list of SpaceFilter values. Because the class is sealed, a `when` over
 * its variants can be exhaustive. Variants with data carry new filters, an unsigned position or an
 * unsigned length. Clear, PopBack and PopFront are singleton objects that carry no data.
 */
package org.gallarel.rustcomponents.sdk

sealed class SpaceFilterUpdate {
    
    data class Append(
        val values: List<SpaceFilter>
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    object Clear : SpaceFilterUpdate()
    
    /**
     * Insert and Set share the same fields, an index and a value. Because the index is a UInt, it
     * can never be negative.
     */
    data class Insert(
        val index: UInt, 
        val value: SpaceFilter) : SpaceFilterUpdate() {
        companion object
    }
    
    object PopBack : SpaceFilterUpdate()
    
    object PopFront : SpaceFilterUpdate()
    
    data class PushBack(
        val value: SpaceFilter
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    data class PushFront(
        val value: SpaceFilter
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    data class Remove(
        val index: UInt
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    data class Reset(
        val values: List<SpaceFilter>
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    data class Set(
        val index: UInt, 
        val value: SpaceFilter) : SpaceFilterUpdate() {
        companion object
    }
    
    data class Truncate(
        val length: UInt
        ) : SpaceFilterUpdate() {
        companion object
    }
    
    companion object
    
}
