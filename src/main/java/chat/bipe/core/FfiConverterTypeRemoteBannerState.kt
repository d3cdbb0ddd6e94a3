/*
 * Stores each RemoteBannerState as a four-byte int one higher than its ordinal; reading subtracts
 * one and indexes values().
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteBannerState: FfiConverterRustBuffer<RemoteBannerState> {
    /**
     * An out-of-range code surfaces as a RuntimeException wrapping the index error.
     */
    override fun read(buf: ByteBuffer) = try {
        RemoteBannerState.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RemoteBannerState) = 4UL

    override fun write(value: RemoteBannerState, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
