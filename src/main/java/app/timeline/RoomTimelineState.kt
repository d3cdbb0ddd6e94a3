package app.timeline

import app.matrix.AccountSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.gallarel.rustcomponents.sdk.TaskHandle

class RoomTimelineState(
    private val session: AccountSession,
    private val roomId: String,
    private val scope: CoroutineScope,
    private val listener: BannerLabels,
) {
    public var taskHandle: TaskHandle? = null
    /**
     * Starts with zero and an empty list, so collectors get a value before any real data arrives.
     */
    private val timelineFlow: MutableStateFlow<PinsState> =
        MutableStateFlow(PinsState(emptyList(), 0))
    /**
     * Read-only view of the same flow, for exposing without allowing writes.
     */
    private val timelineReadOnly: StateFlow<PinsState> =
        timelineFlow.asStateFlow()
    public val items: ArrayList<Any> = ArrayList()
}
