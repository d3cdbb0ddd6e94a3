/*
 * Converts MediaPreviews values to and from a byte buffer as a 4-byte int holding the ordinal plus
 * one.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMediaPreviews: FfiConverterRustBuffer<MediaPreviews> {
    override fun read(buf: ByteBuffer): MediaPreviews {
        return try {
            // Wire 1 selects values()[0]; 0 or a number past the last constant gives a bad index,
            // which is rethrown as RuntimeException.
            MediaPreviews.values()[buf.int - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }
    }

    override fun allocationSize(value: MediaPreviews) = 4UL

    override fun write(value: MediaPreviews, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
