/*
 * Converts an UploadParameters record to and from a ByteBuffer by chaining one converter per field
 * in a fixed order: source, caption, formatted caption, mentions, reply target, extra content
 * JSON. read, write and allocationSize must keep that same order and field set, because nothing in
 * the buffer marks where one field ends and the next begins.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeUploadParameters : FfiConverterRustBuffer<UploadParameters> {
    override fun read(buf: ByteBuffer): UploadParameters {
        // Values are passed by position, so this read order must match both the write order below
        // and the constructor's parameter order.
        return UploadParameters(
            FfiConverterTypeUploadSource.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeFormattedBody.read(buf),
            FfiConverterOptionalTypeMentions.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: UploadParameters) = (
            FfiConverterTypeUploadSource.allocationSize(value.`source`) +
            FfiConverterOptionalString.allocationSize(value.`caption`) +
            FfiConverterOptionalTypeFormattedBody.allocationSize(value.`formattedCaption`) +
            FfiConverterOptionalTypeMentions.allocationSize(value.`mentions`) +
            FfiConverterOptionalString.allocationSize(value.`inReplyTo`) +
            FfiConverterOptionalString.allocationSize(value.`extraContentJson`)
    )

    override fun write(value: UploadParameters, buf: ByteBuffer) {
            FfiConverterTypeUploadSource.write(value.`source`, buf)
            FfiConverterOptionalString.write(value.`caption`, buf)
            FfiConverterOptionalTypeFormattedBody.write(value.`formattedCaption`, buf)
            FfiConverterOptionalTypeMentions.write(value.`mentions`, buf)
            FfiConverterOptionalString.write(value.`inReplyTo`, buf)
            FfiConverterOptionalString.write(value.`extraContentJson`, buf)
    }
}
