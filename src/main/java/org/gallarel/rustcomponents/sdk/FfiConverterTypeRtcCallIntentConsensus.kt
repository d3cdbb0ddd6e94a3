/*
 * Encodes RtcCallIntentConsensus as a 4-byte Int equal to ordinal plus one; read subtracts one and
 * indexes values(), so tag 0 or any too-large tag becomes a RuntimeException.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRtcCallIntentConsensus : FfiConverterRustBuffer<RtcCallIntentConsensus> {
    override fun read(buf: ByteBuffer) = try {
        RtcCallIntentConsensus.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RtcCallIntentConsensus) = 4UL

    override fun write(value: RtcCallIntentConsensus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
