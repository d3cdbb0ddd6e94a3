/*
 * Holds one room's timeline state as a mutable flow for writers and a read-only view for
 * observers. It also carries the scope, session and handles of any work running for the room.
 */
package app.timeline

import app.matrix.AccountSession

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.gallarel.rustcomponents.sdk.TaskHandle

class RoomTimelineState2(
    @JvmField val roomId: String,
    @JvmField val scope: CoroutineScope,
    @JvmField val session: AccountSession
) {
    @JvmField
    var taskHandle: TaskHandle? = null

    /** The identity-warning subscription's start, while it runs. */
    @JvmField
    var job: kotlinx.coroutines.Job? = null

    /**
     * Starts with an empty list and both flags false, until a writer updates it.
     */
    @JvmField
    val mutableState: MutableStateFlow<TimelineState> =
        MutableStateFlow(TimelineState(emptyList(), false, false))

    @JvmField
    val stateFlow: StateFlow<TimelineState> = mutableState.asStateFlow()

    /**
     * Returns the same read-only flow each time, so every observer sees one shared state.
     */
    fun state(): StateFlow<TimelineState> = stateFlow
}
