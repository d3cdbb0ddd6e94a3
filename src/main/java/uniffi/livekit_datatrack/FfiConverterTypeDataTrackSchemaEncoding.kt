/*
 * Converts DataTrackSchemaEncoding to and from a ByteBuffer for native calls.
 */
package uniffi.livekit_datatrack

import io.livekit.uniffi.RustBufferConverter
import java.nio.ByteBuffer

/**
 * Variants travel as a 4-byte Int equal to ordinal + 1.
 */
object FfiConverterTypeDataTrackSchemaEncoding : RustBufferConverter<DataTrackSchemaEncoding> {
    override fun read(buf: ByteBuffer) =
        try {
            // A read value of 0, or one above the number of constants, indexes out of range and is
            // rethrown as a RuntimeException.
            DataTrackSchemaEncoding.values()[buf.getInt() - 1]
        } catch (e: IndexOutOfBoundsException) {
            throw RuntimeException("invalid enum value, something is very wrong!!", e)
        }

    /**
     * Always 4, one Int.
     */
    override fun allocationSize(value: DataTrackSchemaEncoding) = 4UL

    override fun write(value: DataTrackSchemaEncoding, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
