/*
 * Writes TimelineReadReceiptTracking as a 4-byte int of ordinal plus one, so DISABLED goes out as
 * 3; read maps tags 1 to 3 back and wraps an out-of-range index error in RuntimeException.
 */
package uniffi.matrix_sdk_ui

import java.nio.ByteBuffer

public object FfiConverterTypeTimelineReadReceiptTracking : FfiConverterRustBuffer<TimelineReadReceiptTracking> {
    override fun read(buf: ByteBuffer) = try {
        TimelineReadReceiptTracking.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TimelineReadReceiptTracking) = 4UL

    override fun write(value: TimelineReadReceiptTracking, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
