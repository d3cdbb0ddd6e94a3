/*
 * Serializes lists of Action by writing the element count, then each Action through
 * FfiConverterTypeAction, which read calls once per counted element.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a 4-byte element count followed by each element.
internal object FfiConverterSequenceTypeAction : FfiConverterRustBuffer<List<Action>> {
    override fun write(value: List<Action>, buf: ByteBuffer) {
        // The count must come before the elements because read sizes the list from it before
        // decoding any.
        buf.putInt(value.count())
        value.forEach {
            FfiConverterTypeAction.write(it, buf)
        }
    }

    override fun allocationSize(value: List<Action>): ULong =
        4UL + value.sumOf { FfiConverterTypeAction.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<Action> =
        List(buf.getInt()) {
            FfiConverterTypeAction.read(buf)
        }
}
