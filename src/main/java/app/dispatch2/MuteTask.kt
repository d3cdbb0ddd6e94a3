/*
 * Performs one mute-related action picked by kind on an untyped target. It can run a deep link,
 * emit a global mute mode to a model's or controller's mutes flow, set a boolean state, or reset
 * an index state to 0. Target is cast to the type each kind expects, so a mismatched pair throws
 * at invoke time, not at construction.
 */
package app.dispatch2

import androidx.compose.runtime.MutableState
import app.api.BipeUtils
import app.dispatch3.ActivityController
import app.dispatch3.MuteMode
import app.dispatch3.PlayerModel
import app.playback.PlaybackState
import app.state.IndexState
import app.text.CursorPosition
import app.text.Range2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MuteTask(
    val kind: Int,
    val target: Any,
    val enabled: Boolean,
) {
    /**
     * Kind is fixed at 0 here, so the task runs the deep link and never reads enabled.
     */
    constructor(parser: DeepLinkParser, enabled: Boolean) : this(0, parser, enabled)

    // kind selects how target is interpreted
    suspend operator fun invoke(scope: CoroutineScope) {
        // Any kind outside 0 to 3, negatives included, falls to the IndexState branch, which does
        // nothing when enabled is false.
        when (kind) {
            0 -> runDeepLink(target as DeepLinkParser)
            1 -> {
                val model = target as PlayerModel
                if (enabled) model.mutes.emit(MuteMode.GLOBAL_MUTED)
                else model.mutes.emit(MuteMode.GLOBAL_UNMUTE)
            }
            2 -> {
                val flow = (target as ActivityController).mutes
                if (enabled) flow.emit(MuteMode.GLOBAL_MUTED)
                else flow.emit(MuteMode.GLOBAL_UNMUTE)
            }
            3 -> {
                val state = target as MutableState<Boolean>
                if (enabled) {
                    state.value = true
                } else {
                    // Clearing waits 1000 ms while setting is immediate, and invoke stays
                    // suspended for that second.
                    delay(1000L)
                    state.value = false
                }
            }
            else -> if (enabled) {
                (target as IndexState).moveTo(0)
            }
        }
    }

}
