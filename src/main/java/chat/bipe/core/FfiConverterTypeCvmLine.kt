/*
 * Converts a CvmLine as its key followed by an optional string argument. read and write must keep
 * this order, and allocationSize sums both sizes so the buffer can be sized before writing.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeCvmLine: FfiConverterRustBuffer<CvmLine> {
    override fun read(buf: ByteBuffer): CvmLine {
        return CvmLine(
            FfiConverterTypeCvmLineKey.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: CvmLine) = (
            FfiConverterTypeCvmLineKey.allocationSize(value.key) +
            FfiConverterOptionalString.allocationSize(value.arg)
    )

    override fun write(value: CvmLine, buf: ByteBuffer) {
        FfiConverterTypeCvmLineKey.write(value.key, buf)
            FfiConverterOptionalString.write(value.arg, buf)
    }
}
