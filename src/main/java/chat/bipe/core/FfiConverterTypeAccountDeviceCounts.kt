/*
 * Converts AccountDeviceCounts to and from a ByteBuffer as three unsigned ints. read,
 * allocationSize and write all use the same order: devices, programs, unknown.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeAccountDeviceCounts: FfiConverterRustBuffer<AccountDeviceCounts> {
    override fun read(buf: ByteBuffer): AccountDeviceCounts {
        // The constructor arguments are positional. The buffer carries no field names, so swapping
        // two reads would silently mix up the counts.
        return AccountDeviceCounts(
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: AccountDeviceCounts) = (
            FfiConverterUInt.allocationSize(value.`devices`) +
            FfiConverterUInt.allocationSize(value.`programs`) +
            FfiConverterUInt.allocationSize(value.`unknown`)
    )

    override fun write(value: AccountDeviceCounts, buf: ByteBuffer) {
        FfiConverterUInt.write(value.`devices`, buf)
        FfiConverterUInt.write(value.`programs`, buf)
        FfiConverterUInt.write(value.`unknown`, buf)
    }
}
