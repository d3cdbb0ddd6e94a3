/*
 * Encodes PixMarkLines as a sequence of PixMarkLine records followed by a sequence of rejected
 * strings. Each line is nested through FfiConverterTypePixMarkLine, so the whole lines sequence is
 * consumed before rejected is read.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypePixMarkLines : FfiConverterRustBuffer<PixMarkLines> {
    override fun read(buf: ByteBuffer): PixMarkLines {
        return PixMarkLines(
            FfiConverterSequenceTypePixMarkLine.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: PixMarkLines) = (
            FfiConverterSequenceTypePixMarkLine.allocationSize(value.lines) +
            FfiConverterSequenceString.allocationSize(value.rejected)
    )

    override fun write(value: PixMarkLines, buf: ByteBuffer) {
        FfiConverterSequenceTypePixMarkLine.write(value.lines, buf)
        FfiConverterSequenceString.write(value.rejected, buf)
    }
}
