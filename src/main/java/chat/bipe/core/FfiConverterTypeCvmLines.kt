/*
 * Converts CvmLines as a sequence of CvmLine entries followed by a boolean danger flag, using the
 * same field order in read, allocationSize and write.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeCvmLines: FfiConverterRustBuffer<CvmLines> {
    override fun read(buf: ByteBuffer): CvmLines {
        return CvmLines(
            FfiConverterSequenceTypeCvmLine.read(buf),
            FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: CvmLines) = (
            FfiConverterSequenceTypeCvmLine.allocationSize(value.lines) +
            FfiConverterBoolean.allocationSize(value.danger)
    )

    /**
     * Swapping these two writes would make read misparse the buffer, because read takes the
     * sequence first.
     */
    override fun write(value: CvmLines, buf: ByteBuffer) {
        FfiConverterSequenceTypeCvmLine.write(value.lines, buf)
            FfiConverterBoolean.write(value.danger, buf)
    }
}
