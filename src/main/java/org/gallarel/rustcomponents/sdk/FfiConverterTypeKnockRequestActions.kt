/*
 * Represents KnockRequestActions on the wire as an 8-byte Long handle. lower and write use the
 * handle returned by uniffiCloneHandle, while lift and read rebuild a wrapper from a Long through
 * the UniffiWithHandle constructor.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeKnockRequestActions : FfiConverter<KnockRequestActions, Long> {
    override fun lower(value: KnockRequestActions): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): KnockRequestActions {
        return KnockRequestActions(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): KnockRequestActions {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: KnockRequestActions) = 8UL

    override fun write(value: KnockRequestActions, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
