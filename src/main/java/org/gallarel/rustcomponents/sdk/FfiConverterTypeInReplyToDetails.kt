/*
 * Passes InReplyToDetails as a single Long handle rather than as field data: write stores the
 * handle from uniffiCloneHandle, and read wraps the Long in a new object.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeInReplyToDetails : FfiConverter<InReplyToDetails, Long> {
    override fun lower(value: InReplyToDetails): Long {
        return value.uniffiCloneHandle()
    }

    override fun lift(value: Long): InReplyToDetails {
        return InReplyToDetails(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): InReplyToDetails {
        return lift(buf.getLong())
    }

    override fun allocationSize(value: InReplyToDetails) = 8UL

    override fun write(value: InReplyToDetails, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
