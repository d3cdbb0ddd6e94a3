/*
 * Holds either an event ID or a transaction ID as a plain string, and a when expression over the
 * two cases must handle both.
 */
package org.gallarel.rustcomponents.sdk

sealed class EventOrTransactionId {
    data class EventId(val `eventId`: kotlin.String) : EventOrTransactionId() {
        companion object
    }

    data class TransactionId(val `transactionId`: kotlin.String) : EventOrTransactionId() {
        companion object
    }

    companion object
}
