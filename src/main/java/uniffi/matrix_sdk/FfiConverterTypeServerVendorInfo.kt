/*
 * Writes a ServerVendorInfo as two strings, serverName then version, and reads them back in that
 * order. Its size is the sum of both strings' sizes.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypeServerVendorInfo : FfiConverterRustBuffer<ServerVendorInfo> {
    override fun read(buf: ByteBuffer): ServerVendorInfo =
        ServerVendorInfo(
            serverName = FfiConverterString.read(buf),
            version = FfiConverterString.read(buf),
        )

    override fun allocationSize(value: ServerVendorInfo) =
        (
            FfiConverterString.allocationSize(value.serverName) +
                FfiConverterString.allocationSize(value.version)
        )

    override fun write(
        value: ServerVendorInfo,
        buf: ByteBuffer,
    ) {
        // Swapping these two writes would make read put the version into serverName.
        FfiConverterString.write(value.serverName, buf)
        FfiConverterString.write(value.version, buf)
    }
}
