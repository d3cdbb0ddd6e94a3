package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeRoomSendQueueUpdate : FfiConverterRustBuffer<RoomSendQueueUpdate> {
    override fun read(buf: ByteBuffer): RoomSendQueueUpdate {
        return when (buf.getInt()) {
            1 -> RoomSendQueueUpdate.NewLocalEvent(
                FfiConverterString.read(buf),
            )
            2 -> RoomSendQueueUpdate.CancelledLocalEvent(
                FfiConverterString.read(buf),
            )
            3 -> RoomSendQueueUpdate.ReplacedLocalEvent(
                FfiConverterString.read(buf),
            )
            4 -> RoomSendQueueUpdate.SendError(
                FfiConverterString.read(buf),
                FfiConverterTypeClientError.read(buf),
                FfiConverterBoolean.read(buf),
            )
            5 -> RoomSendQueueUpdate.RetryEvent(
                FfiConverterString.read(buf),
            )
            6 -> RoomSendQueueUpdate.SentEvent(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: RoomSendQueueUpdate) = when (value) {
            is RoomSendQueueUpdate.NewLocalEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
            )
            is RoomSendQueueUpdate.CancelledLocalEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
            )
            is RoomSendQueueUpdate.ReplacedLocalEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
            )
            is RoomSendQueueUpdate.SendError -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
                + FfiConverterTypeClientError.allocationSize(value.`error`)
                + FfiConverterBoolean.allocationSize(value.`isRecoverable`)
            )
            is RoomSendQueueUpdate.RetryEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
            )
            is RoomSendQueueUpdate.SentEvent -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`transactionId`)
                + FfiConverterString.allocationSize(value.`eventId`)
            )
    }

    override fun write(value: RoomSendQueueUpdate, buf: ByteBuffer) {
        when (value) {
            is RoomSendQueueUpdate.NewLocalEvent -> {
                buf.putInt(1)
                FfiConverterString.write(value.`transactionId`, buf)
                Unit
            }
            is RoomSendQueueUpdate.CancelledLocalEvent -> {
                buf.putInt(2)
                FfiConverterString.write(value.`transactionId`, buf)
                Unit
            }
            is RoomSendQueueUpdate.ReplacedLocalEvent -> {
                buf.putInt(3)
                FfiConverterString.write(value.`transactionId`, buf)
                Unit
            }
            is RoomSendQueueUpdate.SendError -> {
                buf.putInt(4)
                FfiConverterString.write(value.`transactionId`, buf)
                FfiConverterTypeClientError.write(value.`error`, buf)
                FfiConverterBoolean.write(value.`isRecoverable`, buf)
                Unit
            }
            is RoomSendQueueUpdate.RetryEvent -> {
                buf.putInt(5)
                FfiConverterString.write(value.`transactionId`, buf)
                Unit
            }
            is RoomSendQueueUpdate.SentEvent -> {
                buf.putInt(6)
                FfiConverterString.write(value.`transactionId`, buf)
                FfiConverterString.write(value.`eventId`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
