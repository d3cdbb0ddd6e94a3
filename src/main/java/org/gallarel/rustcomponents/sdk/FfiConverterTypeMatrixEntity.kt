/*
 * Serializes MatrixEntity as a MatrixId followed by a sequence of strings, in the same order in
 * read, allocationSize and write.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMatrixEntity : FfiConverterRustBuffer<MatrixEntity> {
    override fun read(buf: ByteBuffer): MatrixEntity {
        return MatrixEntity(
            FfiConverterTypeMatrixId.read(buf),
            FfiConverterSequenceString.read(buf)
        )
    }

    /**
     * The id size from FfiConverterTypeMatrixId already includes that converter's 4-byte variant
     * tag.
     */
    override fun allocationSize(value: MatrixEntity) = (
            FfiConverterTypeMatrixId.allocationSize(value.`id`) +
            FfiConverterSequenceString.allocationSize(value.`via`)
    )

    override fun write(value: MatrixEntity, buf: ByteBuffer) {
            FfiConverterTypeMatrixId.write(value.`id`, buf)
            FfiConverterSequenceString.write(value.`via`, buf)
    }
}
