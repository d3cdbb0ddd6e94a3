/*
 * Encodes a list of DataTrackKind values as a 4-byte count followed by one 4-byte value per
 * element, the enum ordinal plus one.
 */
package io.livekit.uniffi

import app.datatrack.DataTrackKind
import java.nio.ByteBuffer

object DataTrackListConverter: RustBufferConverter<List<DataTrackKind>> {
    override fun allocationSize(value: List<DataTrackKind>): ULong {
        val sizeForLength = 4UL
        // Every element is written as a 4-byte ordinal
        val sizeForItems = value.map { 4UL }.sum()
        // A list of 3 kinds takes 4 + 3 * 4 = 16 bytes.
        return sizeForLength + sizeForItems
    }

    override fun read(buf: ByteBuffer): List<DataTrackKind> {
        val len = buf.getInt()
        return List<DataTrackKind>(len) {
            try {
                // Values are 1-based, so wire value 1 maps to ordinal 0. A 0 or anything past the
                // last constant lands in the catch.
                DataTrackKind.values()[buf.getInt() - 1]
            } catch (e: IndexOutOfBoundsException) {
                throw RuntimeException("invalid enum value, something is very wrong!!", e)
            }
        }
    }

    override fun write(value: List<DataTrackKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            buf.putInt(it.ordinal + 1)
        }
    }
}
