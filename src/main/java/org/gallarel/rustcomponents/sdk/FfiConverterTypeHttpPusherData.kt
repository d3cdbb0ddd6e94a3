/*
 * Serializes HttpPusherData field by field: url as a string, then an optional push format, then an
 * optional default payload.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeHttpPusherData: FfiConverterRustBuffer<HttpPusherData> {
    /**
     * Fields are consumed in the same order write emits them, so reordering any of the three calls
     * in one method but not the other misreads the buffer.
     */
    override fun read(buf: ByteBuffer): HttpPusherData {
        return HttpPusherData(
            url = FfiConverterString.read(buf),
            format = FfiConverterOptionalTypePushFormat.read(buf),
            defaultPayload = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Sum of the three fields' sizes, so a new field must be added here as well as in read and
     * write.
     */
    override fun allocationSize(value: HttpPusherData) = (
            FfiConverterString.allocationSize(value.url) +
            FfiConverterOptionalTypePushFormat.allocationSize(value.format) +
            FfiConverterOptionalString.allocationSize(value.defaultPayload)
    )

    override fun write(value: HttpPusherData, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalTypePushFormat.write(value.format, buf)
        FfiConverterOptionalString.write(value.defaultPayload, buf)
    }
}
