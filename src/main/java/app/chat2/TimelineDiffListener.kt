/*
 * Applies each batch of SDK timeline diffs to a shared list, converting every diff and applying
 * them in arrival order.
 */
package app.chat2

import app.appearance.applyUpdate
import app.appearance.fromTimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineDiff
import org.gallarel.rustcomponents.sdk.TimelineListener

class TimelineDiffListener(
    private val kind: Int,
    // SDK-emitted [TimelineDiff]s mutate this list in place.
    private val items: ArrayList<Any?>,
) : TimelineListener {
    override fun onUpdate(diff: List<TimelineDiff>) {
        when (kind) {
            // Holding the list's lock across the whole batch keeps readers that also lock it from
            // seeing a half-applied batch.
            0 -> synchronized(items) { for (d in diff) items.applyUpdate(d.fromTimelineDiff()) }
            else -> synchronized(items) { for (d in diff) items.applyUpdate(d.fromTimelineDiff()) }
        }
    }
}
