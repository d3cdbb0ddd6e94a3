/*
 * Serializes a list of FilterTimelineEventCondition as an Int length prefix plus each condition's
 * own encoding in list order. read and write must therefore walk the elements in the same
 * sequence.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFilterTimelineEventCondition : FfiConverterRustBuffer<List<FilterTimelineEventCondition>> {
    override fun read(buf: ByteBuffer): List<FilterTimelineEventCondition> {
        // The count is a signed 4-byte Int, and a negative value makes the List constructor throw
        // IllegalArgumentException.
        val len = buf.getInt()
        return List<FilterTimelineEventCondition>(len) {
            FfiConverterTypeFilterTimelineEventCondition.read(buf)
        }
    }

    override fun allocationSize(value: List<FilterTimelineEventCondition>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.sumOf { FfiConverterTypeFilterTimelineEventCondition.allocationSize(it) }
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FilterTimelineEventCondition>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeFilterTimelineEventCondition.write(it, buf)
        }
    }
}
