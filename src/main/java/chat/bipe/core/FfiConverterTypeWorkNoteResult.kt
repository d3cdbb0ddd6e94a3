package chat.bipe.core

import java.nio.ByteBuffer

object FfiConverterTypeWorkNoteResult : FfiConverterRustBuffer<WorkNoteResult> {
    override fun read(buf: ByteBuffer): WorkNoteResult {
        // A 4-byte tag picks the variant: 1 is Show carrying a WorkNote, and 2 is Hide carrying a
        // reason string. Any other tag throws, because the payload layout is unknown.
        return when (buf.getInt()) {
            1 -> WorkNoteResult.Show(
                FfiConverterTypeWorkNote.read(buf),
            )
            2 -> WorkNoteResult.Hide(
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: WorkNoteResult) = when (value) {
        is WorkNoteResult.Show -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                        + FfiConverterTypeWorkNote.allocationSize(value.note)
                )
        is WorkNoteResult.Hide -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                        + FfiConverterString.allocationSize(value.reason)
                )
    }

    override fun write(value: WorkNoteResult, buf: ByteBuffer) {
        when (value) {
            is WorkNoteResult.Show -> {
                // These tags must match read: 1 here and 2 for Hide.
                buf.putInt(1)
                FfiConverterTypeWorkNote.write(value.note, buf)
                Unit
            }
            is WorkNoteResult.Hide -> {
                buf.putInt(2)
                FfiConverterString.write(value.reason, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
