/*
 * Converts ArchiveSync to and from a ByteBuffer as an optional long marker, a required synced flag
 * and an optional tagWrite flag, written and read in that order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeArchiveSync: FfiConverterRustBuffer<ArchiveSync> {
    override fun read(buf: ByteBuffer): ArchiveSync {
        return ArchiveSync(
            FfiConverterOptionalLong.read(buf),
            FfiConverterBoolean.read(buf),
            FfiConverterOptionalBoolean.read(buf),
        )
    }

    override fun allocationSize(value: ArchiveSync) = (
            FfiConverterOptionalLong.allocationSize(value.`marker`) +
            FfiConverterBoolean.allocationSize(value.`synced`) +
            FfiConverterOptionalBoolean.allocationSize(value.`tagWrite`)
    )

    override fun write(value: ArchiveSync, buf: ByteBuffer) {
        FfiConverterOptionalLong.write(value.`marker`, buf)
        FfiConverterBoolean.write(value.`synced`, buf)
        // tagWrite is a nullable Boolean, so it can hold true, false or no value at all.
        FfiConverterOptionalBoolean.write(value.`tagWrite`, buf)
    }
}
