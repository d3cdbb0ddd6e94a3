/*
 * Sealed set of six send-queue updates, each carrying the transactionId of the local event it
 * concerns. SentEvent adds the resulting eventId, and SendError carries a ClientException with an
 * isRecoverable flag.
 */
package org.gallarel.rustcomponents.sdk

/**
 * A `when` used as an expression over this class must cover all six variants or an else branch.
 */
sealed class RoomSendQueueUpdate {
    data class NewLocalEvent(
        val `transactionId`: String
    ) : RoomSendQueueUpdate() {
        companion object
    }

    data class CancelledLocalEvent(
        val `transactionId`: String
    ) : RoomSendQueueUpdate() {
        companion object
    }

    data class ReplacedLocalEvent(
        val `transactionId`: String
    ) : RoomSendQueueUpdate() {
        companion object
    }

    data class SendError(
        val `transactionId`: String,
        val `error`: ClientException,
        val `isRecoverable`: Boolean
    ) : RoomSendQueueUpdate() {
        companion object
    }

    data class RetryEvent(
        val `transactionId`: String
    ) : RoomSendQueueUpdate() {
        companion object
    }

    data class SentEvent(
        val `transactionId`: String,
        val `eventId`: String
    ) : RoomSendQueueUpdate() {
        companion object
    }

    companion object
}
