/*
 * Encodes an optional Intent as a one-byte flag, 0 for null and 1 for present, followed by the
 * Intent encoding only when present.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeIntent : FfiConverterRustBuffer<Intent?> {
    override fun read(buf: ByteBuffer): Intent? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeIntent.read(buf)
    }

    override fun allocationSize_I7RO_PI(value: Intent?): Long {
        if (value == null) {
            return 1L
        } else {
            // The flag byte plus the Intent's four bytes gives 5 for a present value.
            return 1L + FfiConverterTypeIntent.allocationSize_I7RO_PI(value)
        }
    }

    override fun write(
        value: Intent?,
        buf: ByteBuffer,
    ) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeIntent.write(value, buf)
        }
    }
}
