/*
 * Serializes MessageContent as four consecutive fields: message type, body, edited flag and
 * optional mentions. read, allocationSize and write walk the fields in the same order, and this
 * converter adds no bytes of its own between them.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

internal object FfiConverterTypeMessageContent: FfiConverterRustBuffer<MessageContent> {
    override fun read(buf: ByteBuffer): MessageContent {
        return MessageContent(
            msgType = FfiConverterTypeMessageType.read(buf),
            body = FfiConverterString.read(buf),
            isEdited = FfiConverterBoolean.read(buf),
            mentions = FfiConverterOptionalTypeMentions.read(buf),
        )
    }

    /**
     * The total is the sum of each field's encoded size, so a buffer sized from it covers every
     * field that write emits.
     */
    override fun allocationSize(value: MessageContent): ULong = (
            FfiConverterTypeMessageType.allocationSize(value.msgType)
                    + FfiConverterString.allocationSize(value.body)
                    + FfiConverterBoolean.allocationSize(value.isEdited)
                    + FfiConverterOptionalTypeMentions.allocationSize(value.mentions)
            )

    override fun write(value: MessageContent, buf: ByteBuffer) {
        FfiConverterTypeMessageType.write(value.msgType, buf)
        FfiConverterString.write(value.body, buf)
        FfiConverterBoolean.write(value.isEdited, buf)
        FfiConverterOptionalTypeMentions.write(value.mentions, buf)
    }
}
