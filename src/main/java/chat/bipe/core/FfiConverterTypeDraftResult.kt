/*
 * Encodes DraftResult as an Int tag then the variant's field: 1 followed by an AssistantDraft for
 * Show, or 2 followed by a reason string for Hide. The tag numbers in read and write must match,
 * and allocationSize counts the 4-byte tag on top of the field's size.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeDraftResult : FfiConverterRustBuffer<DraftResult> {
    override fun read(buf: ByteBuffer): DraftResult {
        // Unknown tags throw rather than being mapped to Show or Hide, so a bad tag is reported
        // instead of producing a wrong draft result.
        return when(buf.getInt()) {
            1 -> DraftResult.Show(
                FfiConverterTypeAssistantDraft.read(buf),
                )
            2 -> DraftResult.Hide(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: DraftResult): ULong {
        // size of the variant's field plus the Int that tags the variant
        return when(value) {
            is DraftResult.Show -> FfiConverterTypeAssistantDraft.allocationSize(value.`draft`)
            is DraftResult.Hide -> FfiConverterString.allocationSize(value.`reason`)
        } + 4UL
    }

    override fun write(value: DraftResult, buf: ByteBuffer) {
        when(value) {
            is DraftResult.Show -> {
                buf.putInt(1)
                FfiConverterTypeAssistantDraft.write(value.`draft`, buf)
                Unit
            }
            is DraftResult.Hide -> {
                buf.putInt(2)
                FfiConverterString.write(value.`reason`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures exhaustivity */ }
    }
}
