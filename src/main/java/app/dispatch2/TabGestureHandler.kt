package app.dispatch2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import app.account.throttledSendLoop
import kotlin.jvm.internal.Ref

/**
 * Pointer handlers that R8 merged, [kind] picking one: 3 is the home bar's you tab
 * (people.ScreenLambda kind 4), where a press held past the long-press timeout runs [first]'s action
 * and a second tap within the double-tap timeout runs [second]'s (the bar's gesture loop,
 * throttledSendLoop). Both are read through their states, so the latest actions run.
 */
class TabGestureHandler(
    private val kind: Int,
    private val first: State<() -> Unit>,
    private val second: State<() -> Unit>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        when (kind) {
            3 -> {
                // No release before the first: its tap starts a double tap, whatever the clock reads.
                val lastTap = Ref.LongRef().apply { element = Long.MIN_VALUE / 2 }
                awaitEachGesture { throttledSendLoop(lastTap, first, second) }
            }
        }
    }
}
