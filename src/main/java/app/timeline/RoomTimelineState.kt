/*
 * Holds the state for one room's pinned events: the session, room and scope, a task handle, the
 * loader job, and a PinsState flow.
 */
package app.timeline

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.TaskHandle
import org.gallarel.rustcomponents.sdk.TimelineItem

class RoomTimelineState(
    val session: AccountSession,
    val roomId: String,
    val scope: CoroutineScope,
    val labels: BannerLabels,
) {
    public var taskHandle: TaskHandle? = null

    /** The pinned events' loader, while it runs. */
    var job: kotlinx.coroutines.Job? = null
    /**
     * Starts as PinsState(emptyList(), 0). Writers update timelineFlow, and readers collect
     * timelineReadOnly, which is a read-only view of the same flow.
     */
    val timelineFlow: MutableStateFlow<PinsState> =
        MutableStateFlow(PinsState(emptyList(), 0))
    val timelineReadOnly: StateFlow<PinsState> =
        timelineFlow.asStateFlow()
    public val items: ArrayList<TimelineItem> = ArrayList()
}
