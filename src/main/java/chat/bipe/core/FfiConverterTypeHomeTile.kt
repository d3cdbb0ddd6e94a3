/*
 * Serialises a HomeTile as the id string, the scorePercent int, an optional tier and an optional
 * HomeReason. read, allocationSize and write all use that same order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHomeTile: FfiConverterRustBuffer<HomeTile> {
    override fun read(buf: ByteBuffer): HomeTile {
        // Constructor arguments are positional, so this read order must match both HomeTile's
        // parameter order and the write sequence below.
        return HomeTile(
            FfiConverterString.read(buf),
            FfiConverterInt.read(buf),
            FfiConverterOptionalUInt.read(buf),
            FfiConverterOptionalTypeHomeReason.read(buf),
        )
    }

    override fun allocationSize(value: HomeTile) = (
            FfiConverterString.allocationSize(value.`id`) +
            FfiConverterInt.allocationSize(value.`scorePercent`) +
            FfiConverterOptionalUInt.allocationSize(value.`tier`) +
            FfiConverterOptionalTypeHomeReason.allocationSize(value.`reason`)
    )

    override fun write(value: HomeTile, buf: ByteBuffer) {
        FfiConverterString.write(value.`id`, buf)
        FfiConverterInt.write(value.`scorePercent`, buf)
        // tier goes through the optional unsigned-int converter, while scorePercent above is
        // written as a plain signed int.
        FfiConverterOptionalUInt.write(value.`tier`, buf)
        FfiConverterOptionalTypeHomeReason.write(value.`reason`, buf)
    }
}
