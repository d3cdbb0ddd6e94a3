package org.gallarel.rustcomponents.sdk

/**
 * A `when` over these three states is exhaustive without an else branch.
 */
sealed class EventSendState {
    /**
     * The local event has been created.
     */
    data class NotSentYet(val `progress`: MediaUploadProgress?) : EventSendState() {
        companion object
    }

    /**
     * The event has been sent to the server.
     */
    data class Sent(val `eventId`: kotlin.String) : EventSendState() {
        companion object
    }

    /**
     * Sending has failed
     */
    data class SendingFailed(val `error`: QueueWedgeError, val `isRecoverable`: kotlin.Boolean) : EventSendState() {
        companion object
    }

    /**
     * An empty companion object lets extension functions be declared on the type itself.
     */
    companion object
}
