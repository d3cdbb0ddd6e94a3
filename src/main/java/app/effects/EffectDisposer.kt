package app.effects

import androidx.compose.runtime.DisposableEffectResult
import app.chat2.TimelineLoader
import app.chat3.SearchController
import app.media2.VoicePlayer
import app.timeline.RoomTimelineState
import app.timeline.RoomTimelineState2
import app.verification.EncryptionStatusModel

/**
 * The end of SwitchFunction1's effects ([kind] picks [target]'s type): what the effect started on
 * entering stops as it leaves.
 */
class EffectDisposer(private val kind: Int, private val target: Any) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            // The room's identity warnings: the subscription ends, and the next entry subscribes again.
            9 -> (target as RoomTimelineState2).let { state ->
                state.taskHandle?.cancel()
                state.taskHandle = null
                state.job?.cancel()
                state.job = null
            }
            11 -> (target as VoicePlayer).stop()
            // The room's pinned events: their listener and loader end, and the next entry starts them again.
            12 -> (target as RoomTimelineState).let { state ->
                state.taskHandle?.cancel()
                state.taskHandle = null
                state.job?.cancel()
                state.job = null
            }
            // The team chat's setup runs to its end.
            16 -> Unit
            17 -> (target as TimelineLoader).close()
            // The encryption states: their listeners end, and the next entry registers them again.
            19 -> (target as EncryptionStatusModel).let { model ->
                model.stop()
                model.started = false
            }
            // The search's results subscription ends.
            20 -> (target as SearchController).let { controller ->
                controller.searchTask?.cancel()
                controller.searchTask = null
            }
        }
    }
}
