/*
 * One thread entry: a root event, a nullable latest event and an unsigned reply count.
 */
package org.gallarel.rustcomponents.sdk

data class ThreadListItem (
    var `rootEvent`: ThreadListItemEvent,
    var `latestEvent`: ThreadListItemEvent?,
    var `numReplies`: ULong
) {
    companion object
}
