/*
 * Read-only view of a replied-to event: its ID string and its embedded details.
 */
package org.gallarel.rustcomponents.sdk

interface InReplyToDetailsInterface {
    fun `eventId`(): String

    fun `event`(): EmbeddedEventDetails

    companion object
}
