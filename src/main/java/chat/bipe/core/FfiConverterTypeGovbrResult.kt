/*
 * Converts a GovbrResult to and from a ByteBuffer by handing each field to its own converter: the
 * phase first, then the optional reason. read and write must keep that order, and allocationSize
 * adds up the two fields' encoded sizes.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeGovbrResult: FfiConverterRustBuffer<GovbrResult> {
    override fun read(buf: ByteBuffer): GovbrResult {
        return GovbrResult(
            FfiConverterTypeGovbrPhase.read(buf),
            FfiConverterOptionalTypeGovbrReason.read(buf),
        )
    }

    override fun allocationSize(value: GovbrResult) = (
            FfiConverterTypeGovbrPhase.allocationSize(value.`phase`) +
            FfiConverterOptionalTypeGovbrReason.allocationSize(value.`reason`)
    )

    override fun write(value: GovbrResult, buf: ByteBuffer) {
        FfiConverterTypeGovbrPhase.write(value.`phase`, buf)
        FfiConverterOptionalTypeGovbrReason.write(value.`reason`, buf)
    }
}
