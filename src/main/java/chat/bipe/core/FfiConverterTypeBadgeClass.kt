/*
 * Converts BadgeClass to and from four required strings in the fixed order class, assurance,
 * country, scheme. read, allocationSize and write must all keep that order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeBadgeClass: FfiConverterRustBuffer<BadgeClass> {
    override fun read(buf: ByteBuffer): BadgeClass {
        // The strings are passed positionally, so the first string read becomes class, matching
        // the first value written below.
        return BadgeClass(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: BadgeClass) = (
            FfiConverterString.allocationSize(value.`class`) +
                    FfiConverterString.allocationSize(value.`assurance`) +
                    FfiConverterString.allocationSize(value.`country`) +
                    FfiConverterString.allocationSize(value.`scheme`)
            )

    override fun write(value: BadgeClass, buf: ByteBuffer) {
        FfiConverterString.write(value.`class`, buf)
        FfiConverterString.write(value.`assurance`, buf)
        FfiConverterString.write(value.`country`, buf)
        FfiConverterString.write(value.`scheme`, buf)
    }
}
