/*
 * Carries a ContinuationMessageSender as a Long handle from uniffiCloneHandle, wrapped in a new
 * ContinuationMessageSender on lift.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeContinuationMessageSender: FfiConverter<ContinuationMessageSender, Long> {
    override fun lower(value: ContinuationMessageSender): Long = value.uniffiCloneHandle()

    override fun lift(value: Long): ContinuationMessageSender = ContinuationMessageSender(UniffiWithHandle, value)

    /**
     * Reads the 8-byte Long that write stores and reuses lift, so both paths build the object
     * alike.
     */
    override fun read(buf: ByteBuffer): ContinuationMessageSender = lift(buf.getLong())

    override fun allocationSize(value: ContinuationMessageSender) = 8UL

    override fun write(value: ContinuationMessageSender, buf: ByteBuffer) {
        buf.putLong(lower(value))
    }
}
