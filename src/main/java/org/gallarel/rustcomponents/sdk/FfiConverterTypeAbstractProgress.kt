/*
 * Encodes AbstractProgress as its current and total fields, each through FfiConverterULong, in
 * that fixed order.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeAbstractProgress : FfiConverterRustBuffer<AbstractProgress> {
    override fun read(buf: ByteBuffer): AbstractProgress {
        // Constructor arguments are evaluated left to right, so the first ULong read becomes
        // current and the second becomes total, matching write.
        return AbstractProgress(
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf)
        )
    }

    override fun allocationSize(value: AbstractProgress) = (
            FfiConverterULong.allocationSize(value.`current`) +
            FfiConverterULong.allocationSize(value.`total`)
    )

    override fun write(value: AbstractProgress, buf: ByteBuffer) {
            FfiConverterULong.write(value.`current`, buf)
            FfiConverterULong.write(value.`total`, buf)
    }
}
