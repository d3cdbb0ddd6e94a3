package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypePusherKind : FfiConverterRustBuffer<PusherKind> {
    override fun read(buf: ByteBuffer): PusherKind {
        return when (buf.getInt()) {
            1 -> PusherKind.Http(
                FfiConverterTypeHttpPusherData.read(buf),
            )
            2 -> PusherKind.Email
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: PusherKind) = when (value) {
            is PusherKind.Http -> (
                // Add the size for the Int that specifies the variant plus the size needed for all fields
                4UL
                + FfiConverterTypeHttpPusherData.allocationSize(value.`data`)
            )
            is PusherKind.Email -> 4UL
    }

    override fun write(value: PusherKind, buf: ByteBuffer) {
        when (value) {
            is PusherKind.Http -> {
                buf.putInt(1)
                FfiConverterTypeHttpPusherData.write(value.`data`, buf)
                Unit
            }
            is PusherKind.Email -> {
                buf.putInt(2)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
