/*
 * Handles a List of Reaction as a count-prefixed sequence: the Int length precedes the elements,
 * each encoded or decoded by FfiConverterTypeReaction.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeReaction : FfiConverterRustBuffer<List<Reaction>> {
    override fun write(value: List<Reaction>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { FfiConverterTypeReaction.write(it, buf) }
    }

    override fun allocationSize(value: List<Reaction>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeReaction.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * A negative count makes the List constructor throw IllegalArgumentException before any
     * element is read.
     */
    override fun read(buf: ByteBuffer): List<Reaction> {
        val len = buf.getInt()
        return List<Reaction>(len) {
            FfiConverterTypeReaction.read(buf)
        }
    }
}
