/*
 * Serializes PersonProof as three strings (scheme, assurance, country), then a SealMark, then a
 * UInt badgeIndex, in that fixed order.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePersonProof: FfiConverterRustBuffer<PersonProof> {
    override fun read(buf: ByteBuffer): PersonProof {
        // The arguments are positional, so this order must match both the constructor's parameters
        // and write's order; the three strings share a type, so a mismatch would swap them without
        // any error.
        return PersonProof(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterTypeSealMark.read(buf),
            FfiConverterUInt.read(buf),
        )
    }

    override fun allocationSize(value: PersonProof) = (
            FfiConverterString.allocationSize(value.scheme) +
            FfiConverterString.allocationSize(value.assurance) +
            FfiConverterString.allocationSize(value.country) +
            FfiConverterTypeSealMark.allocationSize(value.mark) +
            FfiConverterUInt.allocationSize(value.badgeIndex)
    )

    override fun write(value: PersonProof, buf: ByteBuffer) {
        FfiConverterString.write(value.scheme, buf)
        FfiConverterString.write(value.assurance, buf)
        FfiConverterString.write(value.country, buf)
        FfiConverterTypeSealMark.write(value.mark, buf)
        FfiConverterUInt.write(value.badgeIndex, buf)
    }
}
