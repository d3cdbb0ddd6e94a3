/*
 * Converts a FocusEventException to and from a ByteBuffer as a 4-byte Int tag followed by the
 * string fields of that variant. Tag 1 is InvalidEventId with an event id and then an error text,
 * tag 2 is EventNotFound with an event id, and tag 3 is Other with a message. read takes the
 * strings back in the same order that write puts them in.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeFocusEventError : FfiConverterRustBuffer<FocusEventException> {
    override fun read(buf: ByteBuffer): FocusEventException {
        // An unknown tag throws a RuntimeException instead of returning an error value.
        return when (buf.getInt()) {
            1 -> FocusEventException.InvalidEventId(
                eventId = FfiConverterString.read(buf),
                err = FfiConverterString.read(buf),
            )
            2 -> FocusEventException.EventNotFound(
                eventId = FfiConverterString.read(buf)
            )
            3 -> FocusEventException.Other(
                msg = FfiConverterString.read(buf)
            )
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: FocusEventException): ULong {
        // The 4 bytes for the tag are added once outside the when, so each branch sums only its
        // own strings. InvalidEventId, for instance, needs 4 plus the sizes of both of its
        // strings.
        return 4UL + when (value) {
            is FocusEventException.InvalidEventId -> (
                    FfiConverterString.allocationSize(value.eventId) +
                            FfiConverterString.allocationSize(value.err)
                    )
            is FocusEventException.EventNotFound -> (
                    FfiConverterString.allocationSize(value.eventId)
                    )
            is FocusEventException.Other -> (
                    FfiConverterString.allocationSize(value.msg)
                    )
        }
    }

    override fun write(value: FocusEventException, buf: ByteBuffer) {
        when (value) {
            is FocusEventException.InvalidEventId -> {
                buf.putInt(1)
                FfiConverterString.write(value.eventId, buf)
                FfiConverterString.write(value.err, buf)
                Unit
            }
            is FocusEventException.EventNotFound -> {
                buf.putInt(2)
                FfiConverterString.write(value.eventId, buf)
                Unit
            }
            is FocusEventException.Other -> {
                buf.putInt(3)
                FfiConverterString.write(value.msg, buf)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }
}
