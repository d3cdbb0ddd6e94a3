/*
 * Encodes an OperatorRegion as three strings, id, name and coreApi, followed by its floor enum.
 * read, write and allocationSize walk these fields in the same order. The enum always adds 4
 * bytes, so a region's size is the three string sizes plus 4.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeOperatorRegion : FfiConverterRustBuffer<OperatorRegion> {
    override fun read(buf: ByteBuffer): OperatorRegion {
        return OperatorRegion(
            id = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            coreApi = FfiConverterString.read(buf),
            floor = FfiConverterTypeOperatorRegionFloor.read(buf),
        )
    }

    override fun allocationSize(value: OperatorRegion) = (
        FfiConverterString.allocationSize(value.id) +
            FfiConverterString.allocationSize(value.name) +
            FfiConverterString.allocationSize(value.coreApi) +
            FfiConverterTypeOperatorRegionFloor.allocationSize(value.floor)
        )

    override fun write(value: OperatorRegion, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterString.write(value.coreApi, buf)
        FfiConverterTypeOperatorRegionFloor.write(value.floor, buf)
    }
}
