/*
 * Encodes a CollectStrategy as a 4-byte int equal to its ordinal plus one, so
 * IDENTITY_BASED_STRATEGY is 3; reading 0 or 5 throws a RuntimeException.
 */
package uniffi.matrix_sdk_crypto

import java.nio.ByteBuffer

public object FfiConverterTypeCollectStrategy : FfiConverterRustBuffer<CollectStrategy> {
    override fun read(buf: ByteBuffer) = try {
        CollectStrategy.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: CollectStrategy) = 4UL

    override fun write(value: CollectStrategy, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
