/*
 * Converts List<String> by writing an element count first and handing each string to
 * FfiConverterString, whose sizes are summed for allocationSize.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

// Serialized as a 4-byte element count followed by each element.
internal object FfiConverterSequenceString : FfiConverterRustBuffer<List<String>> {
    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.count())
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong =
        4UL + value.sumOf { FfiConverterString.allocationSize(it) }

    override fun read(buf: ByteBuffer): List<String> =
        List(buf.getInt()) {
            FfiConverterString.read(buf)
        }
}
