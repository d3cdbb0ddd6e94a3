/*
 * Converts EventOrTransactionId to and from a ByteBuffer as a 4-byte tag, 1 for EventId and 2 for
 * TransactionId, followed by one string written by FfiConverterString. read, allocationSize and
 * write must keep these tags and this field order in step.
 */
package org.gallarel.rustcomponents.sdk

import java.nio.ByteBuffer

public object FfiConverterTypeEventOrTransactionId : FfiConverterRustBuffer<EventOrTransactionId> {
    /**
     * Any tag other than 1 or 2 throws a RuntimeException after the 4 tag bytes have been
     * consumed.
     */
    override fun read(buf: ByteBuffer): EventOrTransactionId {
        return when(buf.getInt()) {
            1 -> EventOrTransactionId.EventId(
                FfiConverterString.read(buf),
                )
            2 -> EventOrTransactionId.TransactionId(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }
    // Every variant starts with a 4-byte discriminant, followed by its fields.
    override fun allocationSize(value: EventOrTransactionId) = when(value) {
        is EventOrTransactionId.EventId -> (
                4UL
                + FfiConverterString.allocationSize(value.eventId)
                )
        is EventOrTransactionId.TransactionId -> (
                4UL
                + FfiConverterString.allocationSize(value.transactionId)
                )
    }
    /**
     * Both variants carry one string, so the buffer needs 4 bytes plus that string's encoded size
     * remaining before this call.
     */
    override fun write(value: EventOrTransactionId, buf: ByteBuffer) {
        when(value) {
            is EventOrTransactionId.EventId -> {
                buf.putInt(1)
                FfiConverterString.write(value.eventId, buf)
                Unit
            }
            is EventOrTransactionId.TransactionId -> {
                buf.putInt(2)
                FfiConverterString.write(value.transactionId, buf)
                Unit
            }
        }
    }
}
