/*
 * Converts a RemoteBanner to bytes as a required expiresAt string followed by an optional
 * minAppVersion string, and reads them back in that order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeRemoteBanner: FfiConverterRustBuffer<RemoteBanner> {
    override fun read(buf: ByteBuffer): RemoteBanner {
        return RemoteBanner(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The size sums the two field converters and matches exactly what write emits.
     */
    override fun allocationSize(value: RemoteBanner) = (
            FfiConverterString.allocationSize(value.expiresAt) +
            FfiConverterOptionalString.allocationSize(value.minAppVersion)
    )

    override fun write(value: RemoteBanner, buf: ByteBuffer) {
        FfiConverterString.write(value.expiresAt, buf)
        FfiConverterOptionalString.write(value.minAppVersion, buf)
    }
}
