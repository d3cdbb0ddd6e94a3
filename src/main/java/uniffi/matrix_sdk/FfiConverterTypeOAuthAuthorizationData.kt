/*
 * Passes OAuthAuthorizationData across as a 64-bit handle: lower and write emit the handle from
 * uniffiCloneHandle, while lift and read wrap a received handle in a new object.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

public object FfiConverterTypeOAuthAuthorizationData : FfiConverter<OAuthAuthorizationData, Long> {
    override fun lift(value: Long): OAuthAuthorizationData {
        return OAuthAuthorizationData(UniffiWithHandle, value)
    }

    override fun read(buf: ByteBuffer): OAuthAuthorizationData {
        return lift(buf.getLong())
    }

    override fun lower(value: OAuthAuthorizationData): Long {
        return value.uniffiCloneHandle()
    }

    /**
     * A handle is a single eight-byte long.
     */
    override fun allocationSize_I7RO_PI(value: OAuthAuthorizationData) = 8L

    override fun write(
        value: OAuthAuthorizationData,
        buf: ByteBuffer,
    ) {
        buf.putLong(lower(value))
    }
}
