package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEventSendState : FfiConverterRustBuffer<EventSendState> {
    override fun read(buf: ByteBuffer): EventSendState {
        return when (buf.getInt()) {
            1 -> EventSendState.NotSentYet(
                FfiConverterOptionalTypeMediaUploadProgress.read(buf),
            )
            2 -> EventSendState.Sent(
                FfiConverterString.read(buf),
            )
            3 -> EventSendState.SendingFailed(
                FfiConverterTypeQueueWedgeError.read(buf),
                FfiConverterBoolean.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: EventSendState) = when (value) {
            is EventSendState.NotSentYet -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterOptionalTypeMediaUploadProgress.allocationSize(value.`progress`)
            )
            is EventSendState.Sent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`eventId`)
            )
            is EventSendState.SendingFailed -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeQueueWedgeError.allocationSize(value.`error`)
                + FfiConverterBoolean.allocationSize(value.`isRecoverable`)
            )
    }

    override fun write(value: EventSendState, buf: ByteBuffer) {
        when (value) {
            is EventSendState.NotSentYet -> {
                buf.putInt(1)
                FfiConverterOptionalTypeMediaUploadProgress.write(value.`progress`, buf)
                Unit
            }
            is EventSendState.Sent -> {
                buf.putInt(2)
                FfiConverterString.write(value.`eventId`, buf)
                Unit
            }
            is EventSendState.SendingFailed -> {
                buf.putInt(3)
                FfiConverterTypeQueueWedgeError.write(value.`error`, buf)
                FfiConverterBoolean.write(value.`isRecoverable`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
