/*
 * Encodes a SignerSet as its UInt threshold followed by its TrustedKey sequence, delegating each
 * field to its own converter. read consumes the fields in the same order that write emits them.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeSignerSet : FfiConverterRustBuffer<SignerSet> {
    override fun read(buf: ByteBuffer): SignerSet {
        return SignerSet(
            FfiConverterUInt.read(buf),
            FfiConverterSequenceTypeTrustedKey.read(buf),
        )
    }

    override fun allocationSize(value: SignerSet) = (
            FfiConverterUInt.allocationSize(value.threshold)
            + FfiConverterSequenceTypeTrustedKey.allocationSize(value.keys)
    )

    /**
     * Must stay in step with read's constructor argument order.
     */
    override fun write(value: SignerSet, buf: ByteBuffer) {
        FfiConverterUInt.write(value.threshold, buf)
        FfiConverterSequenceTypeTrustedKey.write(value.keys, buf)
    }
}
