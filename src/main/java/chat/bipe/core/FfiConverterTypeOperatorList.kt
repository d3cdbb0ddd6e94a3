/*
 * Encodes an OperatorList as one current region, then a sequence of regions, a sequence of appeal
 * keys and a sequence of listed operators, each through its own converter. The nested converters
 * handle the detail: each listed operator brings its own keys, strings and signup. allocationSize
 * therefore only sums what those converters report.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeOperatorList : FfiConverterRustBuffer<OperatorList> {
    override fun read(buf: ByteBuffer): OperatorList {
        // The single region is decoded with the plain region converter before the sequence begins,
        // so it is not counted among the regions.
        return OperatorList(
            region = FfiConverterTypeOperatorRegion.read(buf),
            regions = FfiConverterSequenceTypeOperatorRegion.read(buf),
            appealKeys = FfiConverterSequenceTypeListKey.read(buf),
            operators = FfiConverterSequenceTypeListedOperator.read(buf),
        )
    }

    override fun allocationSize(value: OperatorList) = (
        FfiConverterTypeOperatorRegion.allocationSize(value.region) +
            FfiConverterSequenceTypeOperatorRegion.allocationSize(value.regions) +
            FfiConverterSequenceTypeListKey.allocationSize(value.appealKeys) +
            FfiConverterSequenceTypeListedOperator.allocationSize(value.operators)
        )

    override fun write(value: OperatorList, buf: ByteBuffer) {
        FfiConverterTypeOperatorRegion.write(value.region, buf)
        FfiConverterSequenceTypeOperatorRegion.write(value.regions, buf)
        FfiConverterSequenceTypeListKey.write(value.appealKeys, buf)
        FfiConverterSequenceTypeListedOperator.write(value.operators, buf)
    }
}
