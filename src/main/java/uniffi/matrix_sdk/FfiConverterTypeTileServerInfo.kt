/*
 * Handles a TileServerInfo's single mapStyleUrl string, so read, size and write each defer
 * entirely to FfiConverterString for that one field.
 */
package uniffi.matrix_sdk

import java.nio.ByteBuffer

object FfiConverterTypeTileServerInfo : FfiConverterRustBuffer<TileServerInfo> {
    override fun read(buf: ByteBuffer): TileServerInfo =
        TileServerInfo(
            mapStyleUrl = FfiConverterString.read(buf),
        )

    override fun allocationSize(value: TileServerInfo) =
        (
            FfiConverterString.allocationSize(value.mapStyleUrl)
        )

    override fun write(
        value: TileServerInfo,
        buf: ByteBuffer,
    ) {
        // The buffer holds nothing for this type beyond the string's own encoding.
        FfiConverterString.write(value.mapStyleUrl, buf)
    }
}
