package app.notifications

import lf.e_2
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineListener

/**
 * Passes each diff list to diffSink as received, unchanged.
 */
internal class TimelineDiffListener(private val diffSink: e_2<List<TimelineDiff>>) : TimelineListener {
    override fun onUpdate(diff: List<TimelineDiff>) {
        diffSink.r(diff)
    }
}
