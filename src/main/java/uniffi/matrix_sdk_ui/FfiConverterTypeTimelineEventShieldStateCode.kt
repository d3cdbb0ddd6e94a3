/*
 * Maps each TimelineEventShieldStateCode to a 4-byte int tag of ordinal plus one, so SENT_IN_CLEAR
 * (ordinal 4) goes out as 5; read subtracts one, and a tag outside 1 to 7 throws RuntimeException.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineEventShieldStateCode : FfiConverterRustBuffer<TimelineEventShieldStateCode> {
    override fun read(buf: ByteBuffer) = try {
        TimelineEventShieldStateCode.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TimelineEventShieldStateCode) = 4UL

    override fun write(value: TimelineEventShieldStateCode, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
