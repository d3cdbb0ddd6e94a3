/*
 * Reads and writes a FormattedBody as its message format followed by its body string, each through
 * its own converter. allocationSize adds up the same two parts, so it matches what write produces.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeFormattedBody: FfiConverterRustBuffer<FormattedBody> {
    override fun read(buf: ByteBuffer): FormattedBody {
        return FormattedBody(
            FfiConverterTypeMessageFormat.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: FormattedBody) = (
            FfiConverterTypeMessageFormat.allocationSize(value.format)
                    + FfiConverterString.allocationSize(value.body)
            )

    override fun write(value: FormattedBody, buf: ByteBuffer) {
        FfiConverterTypeMessageFormat.write(value.format, buf)
        FfiConverterString.write(value.body, buf)
    }
}
