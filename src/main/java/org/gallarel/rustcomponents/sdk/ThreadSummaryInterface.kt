/*
 * ThreadSummary implements this; it fetches both values from its native handle on every call.
 */
package org.gallarel.rustcomponents.sdk

interface ThreadSummaryInterface {
    fun `latestEvent`(): ThreadSummaryLatestEventDetails

    fun `numReplies`(): ULong

    companion object
}
