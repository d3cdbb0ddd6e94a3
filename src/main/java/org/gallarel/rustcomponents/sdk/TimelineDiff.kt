/*
 * Models one change to an ordered list of TimelineItem values as a sealed set of variants: adding
 * at either end or at an index, replacing, removing, truncating, clearing and resetting. Each
 * variant carries only the fields its case needs, and destroy dispatches on the variant to pass
 * those fields to Disposable.destroy.
 */
package org.gallarel.rustcomponents.sdk

sealed class TimelineDiff : Disposable {
    
    override fun destroy() {
        // Because the when is used as an expression, adding a variant without a branch here stops
        // compiling.
        when(this) {
            is Append -> {
                Disposable.destroy(this.values)
            }
            is Clear -> {
                // no-op
            }
            is PushFront -> {
                Disposable.destroy(this.value)
            }
            is PushBack -> {
                Disposable.destroy(this.value)
            }
            is PopFront -> {
                // no-op
            }
            is PopBack -> {
                // no-op
            }
            is Insert -> {
                // The index is passed along with the item, so Insert and Set are released the same
                // way.
                Disposable.destroy(this.index, this.value)
            }
            is Set -> {
                Disposable.destroy(this.index, this.value)
            }
            is Remove -> {
                Disposable.destroy(this.index)
            }
            is Truncate -> {
                // Truncate holds only a length and no item, so just that count is passed.
                Disposable.destroy(this.length)
            }
            is Reset -> {
                Disposable.destroy(this.values)
            }
        }.let { /* using `when` as an expression keeps it exhaustive */ }
    }
    companion object 
    
    /**
     * Carries a whole list, which destroy passes in one call.
     */
    data class Append(
        val values: List<TimelineItem>) : TimelineDiff() {
        
        companion object
    }
    
    /**
     * The field-less objects (Clear, PopFront, PopBack) hold nothing, so their destroy branches do
     * nothing.
     */
    object Clear : TimelineDiff()
    
    data class PushFront(
        val value: TimelineItem) : TimelineDiff() {
        
        companion object
    }
    
    data class PushBack(
        val value: TimelineItem) : TimelineDiff() {
        
        companion object
    }
    
    object PopFront : TimelineDiff()
    
    object PopBack : TimelineDiff()
    
    data class Insert(
        val index: UInt, 
        val value: TimelineItem) : TimelineDiff() {
        
        companion object
    }
    
    data class Set(
        val index: UInt, 
        val value: TimelineItem) : TimelineDiff() {
        
        companion object
    }
    
    data class Remove(
        val index: UInt) : TimelineDiff() {
        
        companion object
    }
    
    data class Truncate(
        val length: UInt) : TimelineDiff() {
        
        companion object
    }
    
    /**
     * Reset also holds a full list and is destroyed the same way as Append.
     */
    data class Reset(
        val values: List<TimelineItem>) : TimelineDiff() {
        
        companion object
    }
    
    
}
