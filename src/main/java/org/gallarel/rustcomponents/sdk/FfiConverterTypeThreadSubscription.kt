/*
 * Encodes ThreadSubscription as its single automatic boolean. The record's size and bytes are
 * exactly those FfiConverterBoolean gives for that field, and read rebuilds the record from that
 * one value.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeThreadSubscription : FfiConverterRustBuffer<ThreadSubscription> {
    override fun read(buf: ByteBuffer): ThreadSubscription {
        return ThreadSubscription(
            FfiConverterBoolean.read(buf)
        )
    }

    override fun allocationSize(value: ThreadSubscription) = (
            FfiConverterBoolean.allocationSize(value.`automatic`)
    )

    override fun write(value: ThreadSubscription, buf: ByteBuffer) {
            FfiConverterBoolean.write(value.`automatic`, buf)
    }
}
