/*
 * Encodes ProfileFactLines as a sequence of ProfileFactLine records, a boolean notice flag and an
 * optional numberNotice. The nested line converter handles each element, and the three methods
 * here must keep this field order so that bytes from write are read back into the same fields.
 */
package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeProfileFactLines : FfiConverterRustBuffer<ProfileFactLines> {
    override fun read(buf: ByteBuffer) = ProfileFactLines(
        FfiConverterSequenceTypeProfileFactLine.read(buf),
        FfiConverterBoolean.read(buf),
        FfiConverterOptionalTypeNumberNotice.read(buf),
    )

    override fun allocationSize(value: ProfileFactLines) = (
            FfiConverterSequenceTypeProfileFactLine.allocationSize(value.lines) +
            FfiConverterBoolean.allocationSize(value.notice) +
            FfiConverterOptionalTypeNumberNotice.allocationSize(value.numberNotice)
    )

    /**
     * notice and numberNotice are separate fields, and write sends the flag whatever numberNotice
     * holds.
     */
    override fun write(value: ProfileFactLines, buf: ByteBuffer) {
        FfiConverterSequenceTypeProfileFactLine.write(value.lines, buf)
        FfiConverterBoolean.write(value.notice, buf)
        FfiConverterOptionalTypeNumberNotice.write(value.numberNotice, buf)
    }
}
