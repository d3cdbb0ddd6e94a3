/*
 * Encodes a TrustRequirement as a 4-byte int equal to its ordinal plus one, so CROSS_SIGNED is 3;
 * reading 0 or 4 throws a RuntimeException.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

public object FfiConverterTypeTrustRequirement : FfiConverterRustBuffer<TrustRequirement> {
    override fun read(buf: ByteBuffer) = try {
        TrustRequirement.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TrustRequirement) = 4UL

    override fun write(value: TrustRequirement, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
