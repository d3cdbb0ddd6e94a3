/*
 * Result of ThreadSummary.latestEvent: two data-free states, Ready with sender, profile and
 * content, or Error carrying a message.
 */
package org.gallarel.rustcomponents.sdk

sealed class ThreadSummaryLatestEventDetails {
    object Unavailable : ThreadSummaryLatestEventDetails()

    object Pending : ThreadSummaryLatestEventDetails()

    data class Ready(
        val `sender`: String,
        val `senderProfile`: ProfileDetails,
        val `content`: TimelineItemContent
    ) : ThreadSummaryLatestEventDetails() {
        companion object
    }

    /**
     * Failure comes back as this value rather than as a thrown exception, so a `when` must handle
     * it.
     */
    data class Error(
        val `message`: String
    ) : ThreadSummaryLatestEventDetails() {
        companion object
    }

    companion object
}
