/*
 * Read access to one event's id, sender, timestamp and content; only content() declares
 * ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface TimelineEventInterface {
    fun `eventId`(): String

    fun `senderId`(): String

    fun `timestamp`(): ULong

    @Throws(ClientException::class)
    fun `content`(): TimelineEventContent

    companion object
}
