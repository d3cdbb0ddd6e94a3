package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeMatrixId : FfiConverterRustBuffer<MatrixId> {
    override fun read(buf: ByteBuffer): MatrixId {
        return when (buf.getInt()) {
            1 -> MatrixId.User(
                FfiConverterString.read(buf),
            )
            2 -> MatrixId.Room(
                FfiConverterString.read(buf),
            )
            3 -> MatrixId.RoomAlias(
                FfiConverterString.read(buf),
            )
            4 -> MatrixId.EventOnRoomId(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            5 -> MatrixId.EventOnRoomAlias(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: MatrixId) = when (value) {
            is MatrixId.User -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`id`)
            )
            is MatrixId.Room -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`id`)
            )
            is MatrixId.RoomAlias -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`alias`)
            )
            is MatrixId.EventOnRoomId -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`roomId`)
                + FfiConverterString.allocationSize(value.`eventId`)
            )
            is MatrixId.EventOnRoomAlias -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterString.allocationSize(value.`alias`)
                + FfiConverterString.allocationSize(value.`eventId`)
            )
    }

    override fun write(value: MatrixId, buf: ByteBuffer) {
        when (value) {
            is MatrixId.User -> {
                buf.putInt(1)
                FfiConverterString.write(value.`id`, buf)
                Unit
            }
            is MatrixId.Room -> {
                buf.putInt(2)
                FfiConverterString.write(value.`id`, buf)
                Unit
            }
            is MatrixId.RoomAlias -> {
                buf.putInt(3)
                FfiConverterString.write(value.`alias`, buf)
                Unit
            }
            is MatrixId.EventOnRoomId -> {
                buf.putInt(4)
                FfiConverterString.write(value.`roomId`, buf)
                FfiConverterString.write(value.`eventId`, buf)
                Unit
            }
            is MatrixId.EventOnRoomAlias -> {
                buf.putInt(5)
                FfiConverterString.write(value.`alias`, buf)
                FfiConverterString.write(value.`eventId`, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
