/*
 * Sealed state of an embedded event. It is either an Unavailable or Pending singleton, Ready with
 * content, sender, profile, ULong timestamp and ID, or Error with a message.
 */
package org.gallarel.rustcomponents.sdk

sealed class EmbeddedEventDetails {
    object Unavailable : EmbeddedEventDetails()

    object Pending : EmbeddedEventDetails()

    data class Ready(
        val `content`: TimelineItemContent,
        val `sender`: String,
        val `senderProfile`: ProfileDetails,
        val `timestamp`: ULong,
        val `eventOrTransactionId`: EventOrTransactionId
    ) : EmbeddedEventDetails() {
        companion object
    }

    data class Error(
        val `message`: String
    ) : EmbeddedEventDetails() {
        companion object
    }

    companion object
}
