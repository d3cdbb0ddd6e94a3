/*
 * Event data held by a ThreadListItem; content is nullable, and timestamp is an unsigned 64-bit
 * value.
 */
package org.gallarel.rustcomponents.sdk

data class ThreadListItemEvent (
    var `eventId`: String,
    var `sender`: String,
    var `senderProfile`: ProfileDetails,
    var `isOwn`: Boolean,
    var `content`: TimelineItemContent?,
    var `timestamp`: ULong
) {
    companion object
}
