/*
 * Converts DataTrackFrameEncoding to and from a ByteBuffer for native calls.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.RustBufferConverter
import java.nio.ByteBuffer

/**
 * Variants travel as a 4-byte Int equal to ordinal + 1.
 */
object FfiConverterTypeDataTrackFrameEncoding : RustBufferConverter<DataTrackFrameEncoding> {
    override fun read(buf: ByteBuffer) =
        try {
            // A read value of 0, or one past the constant count, indexes out of range and becomes
            // a RuntimeException.
            DataTrackFrameEncoding.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    /**
     * Always 4, one Int.
     */
    override fun allocationSize(value: DataTrackFrameEncoding) = 4UL

    override fun write(value: DataTrackFrameEncoding, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
