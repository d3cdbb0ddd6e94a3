/*
 * Turns a picker result into a state update. Mode 0 stores picked files with the pending reply id,
 * and other modes jump the timeline to a date.
 */
package app.timeline

import androidx.compose.runtime.MutableState
import app.room.FindEventAtDate
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

internal class MediaPickCallback(
    private val viewModel: RoomTimelineViewModel,
    private val target: MutableState<Any?>,
    private val mode: Int,
) : Function1<Any?, Unit> {

    // Mode 0 receives the picked files; any other mode receives a timestamp
    override fun invoke(items: Any?) {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                target.value = FileBundle(items as List<PickedFile>, viewModel.consumePendingReplyId())
            }
            else -> {
                val timestampMs = items as Long
                // Set before launching, so the state changes at once rather than after the
                // coroutine runs.
                target.value = false
                viewModel.scope.launch { FindEventAtDate(timestampMs, viewModel)() }
            }
        }
    }
}
