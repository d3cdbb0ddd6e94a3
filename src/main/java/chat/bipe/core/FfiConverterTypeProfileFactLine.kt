/*
 * Encodes a ProfileFactLine as its fact enum, an optional unsigned count and the long atMs. This
 * order holds for reading, sizing and writing.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeProfileFactLine : FfiConverterRustBuffer<ProfileFactLine> {
    override fun read(buf: ByteBuffer) = ProfileFactLine(
        FfiConverterTypeProfileFact.read(buf),
        FfiConverterOptionalUInt.read(buf),
        FfiConverterLong.read(buf),
    )

    /**
     * The fact always contributes 4 bytes, and the optional count and the long add whatever their
     * own converters report.
     */
    override fun allocationSize(value: ProfileFactLine) = (
            FfiConverterTypeProfileFact.allocationSize(value.fact) +
            FfiConverterOptionalUInt.allocationSize(value.count) +
            FfiConverterLong.allocationSize(value.atMs)
    )

    override fun write(value: ProfileFactLine, buf: ByteBuffer) {
        FfiConverterTypeProfileFact.write(value.fact, buf)
        FfiConverterOptionalUInt.write(value.count, buf)
        FfiConverterLong.write(value.atMs, buf)
    }
}
