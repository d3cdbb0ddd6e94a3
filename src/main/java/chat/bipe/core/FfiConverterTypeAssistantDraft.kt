/*
 * Converts AssistantDraft to and from a ByteBuffer field by field: roomId, body, optional replyTo,
 * optional threadRoot, then client. allocationSize mirrors write, so a buffer sized from it holds
 * exactly the bytes that write puts out.
 */
package chat.bipe.core

import java.nio.ByteBuffer

public object FfiConverterTypeAssistantDraft: FfiConverterRustBuffer<AssistantDraft> {
    override fun read(buf: ByteBuffer): AssistantDraft {
        return AssistantDraft(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: AssistantDraft) = (
            FfiConverterString.allocationSize(value.`roomId`) +
            FfiConverterString.allocationSize(value.`body`) +
            FfiConverterOptionalString.allocationSize(value.`replyTo`) +
            FfiConverterOptionalString.allocationSize(value.`threadRoot`) +
            FfiConverterString.allocationSize(value.`client`)
    )

    override fun write(value: AssistantDraft, buf: ByteBuffer) {
        FfiConverterString.write(value.`roomId`, buf)
        FfiConverterString.write(value.`body`, buf)
        // replyTo and threadRoot may be null. client comes after them, so read must take both
        // optionals before the final string.
        FfiConverterOptionalString.write(value.`replyTo`, buf)
        FfiConverterOptionalString.write(value.`threadRoot`, buf)
        FfiConverterString.write(value.`client`, buf)
    }
}
