/*
 * Encodes TrustFacts as five strings in a fixed order: identity, verifiedName, contact, change and
 * warningKind. verifiedName and warningKind go through the optional-string converter, and the rest
 * through the plain one. The size is the sum of all five field sizes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeTrustFacts : FfiConverterRustBuffer<TrustFacts> {
    override fun read(buf: ByteBuffer): TrustFacts {
        return TrustFacts(
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: TrustFacts) = (
            FfiConverterString.allocationSize(value.identity)
            + FfiConverterOptionalString.allocationSize(value.verifiedName)
            + FfiConverterString.allocationSize(value.contact)
            + FfiConverterString.allocationSize(value.change)
            + FfiConverterOptionalString.allocationSize(value.warningKind)
    )

    /**
     * Each position must use the same converter as the matching position in read. Otherwise the
     * optional and plain encodings would be parsed with the wrong layout.
     */
    override fun write(value: TrustFacts, buf: ByteBuffer) {
        FfiConverterString.write(value.identity, buf)
        FfiConverterOptionalString.write(value.verifiedName, buf)
        FfiConverterString.write(value.contact, buf)
        FfiConverterString.write(value.change, buf)
        FfiConverterOptionalString.write(value.warningKind, buf)
    }
}
