/*
 * Serializes PassPhrase as four fields packed back to back with no tag or length prefix: the
 * algorithm, the salt string, then iterations and bits as unsigned longs. read, write and
 * allocationSize must all keep this same field order, because nothing in the bytes marks where one
 * field ends or which field it is.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypePassPhrase: FfiConverterRustBuffer<PassPhrase> {
    override fun read(buf: ByteBuffer): PassPhrase {
        return PassPhrase(
            FfiConverterTypeKeyDerivationAlgorithm.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: PassPhrase): ULong {
        return (
            FfiConverterTypeKeyDerivationAlgorithm.allocationSize(value.algorithm)
            + FfiConverterString.allocationSize(value.salt)
            + FfiConverterULong.allocationSize(value.iterations)
            + FfiConverterULong.allocationSize(value.bits)
        )
    }

    override fun write(value: PassPhrase, buf: ByteBuffer) {
        FfiConverterTypeKeyDerivationAlgorithm.write(value.algorithm, buf)
        FfiConverterString.write(value.salt, buf)
        FfiConverterULong.write(value.iterations, buf)
        FfiConverterULong.write(value.bits, buf)
    }
}
