package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

/**
 * Encodes a TransmissionProgress as two ULongs, current then total. read passes them to the
 * constructor in that same order, so swapping the order on either side would exchange the two
 * values.
 */
public object FfiConverterTypeTransmissionProgress : FfiConverterRustBuffer<TransmissionProgress> {
    override fun read(buf: ByteBuffer): TransmissionProgress {
        return TransmissionProgress(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    override fun allocationSize(value: TransmissionProgress) = (
            FfiConverterULong.allocationSize(value.`current`) +
            FfiConverterULong.allocationSize(value.`total`)
    )

    override fun write(value: TransmissionProgress, buf: ByteBuffer) {
            FfiConverterULong.write(value.`current`, buf)
            FfiConverterULong.write(value.`total`, buf)
    }
}
