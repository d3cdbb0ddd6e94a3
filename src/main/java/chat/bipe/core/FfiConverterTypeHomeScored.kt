/*
 * Reads and writes a HomeScored as its scorePercent int followed by an optional HomeReason, and
 * sums both encoded sizes for allocationSize.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeHomeScored: FfiConverterRustBuffer<HomeScored> {
    override fun read(buf: ByteBuffer): HomeScored {
        return HomeScored(
            FfiConverterInt.read(buf),
            FfiConverterOptionalTypeHomeReason.read(buf),
        )
    }

    override fun allocationSize(value: HomeScored) = (
            FfiConverterInt.allocationSize(value.`scorePercent`) +
            FfiConverterOptionalTypeHomeReason.allocationSize(value.`reason`)
    )

    /**
     * The field order here must mirror read above, because the buffer is decoded purely by
     * position.
     */
    override fun write(value: HomeScored, buf: ByteBuffer) {
        FfiConverterInt.write(value.`scorePercent`, buf)
        FfiConverterOptionalTypeHomeReason.write(value.`reason`, buf)
    }
}
