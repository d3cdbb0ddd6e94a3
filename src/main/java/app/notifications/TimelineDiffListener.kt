/*
 * Forwards timeline diff batches from the SDK into a coroutine channel.
 */
package app.notifications

import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineListener

internal class TimelineDiffListener(private val diffSink: kotlinx.coroutines.channels.SendChannel<List<TimelineDiff>>) : TimelineListener {
    override fun onUpdate(diff: List<TimelineDiff>) {
        // trySend never suspends; a full or closed channel drops the batch.
        diffSink.trySend(diff)
    }
}
