/*
 * Serialises an IssuedBadge as its BadgeClaims, through that type's converter, followed by the
 * issuerName and issuerRegion strings.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeIssuedBadge: FfiConverterRustBuffer<IssuedBadge> {
    override fun read(buf: ByteBuffer): IssuedBadge {
        return IssuedBadge(
            FfiConverterTypeBadgeClaims.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: IssuedBadge) = (
            FfiConverterTypeBadgeClaims.allocationSize(value.`claims`) +
            FfiConverterString.allocationSize(value.`issuerName`) +
            FfiConverterString.allocationSize(value.`issuerRegion`)
    )

    /**
     * Both strings use the same converter, so only their order tells issuerName from issuerRegion.
     * Swapping these two writes without also swapping the reads would silently exchange the
     * values.
     */
    override fun write(value: IssuedBadge, buf: ByteBuffer) {
        FfiConverterTypeBadgeClaims.write(value.`claims`, buf)
        FfiConverterString.write(value.`issuerName`, buf)
        FfiConverterString.write(value.`issuerRegion`, buf)
    }
}
