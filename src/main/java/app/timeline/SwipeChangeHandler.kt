/*
 * Adds each drag delta to a shared float, clamped between 0 and 1.4 times the threshold. It plays
 * a haptic on every threshold crossing, in either direction, and consumes the change.
 */
package app.timeline

import android.view.View
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.input.pointer.PointerInputChange
import app.dalbera.ui.FeedbackType
import app.api.performHaptic

class SwipeChangeHandler(val thresholdPx: Float, val view: View, val accum: MutableFloatState) :
    (PointerInputChange, Float) -> Unit {
    override fun invoke(change: PointerInputChange, delta: Float) {
        // For example, with a threshold of 100, an accumulated 130 plus a delta of 20 clamps to
        // 140.
        val target = (accum.floatValue + delta).coerceIn(0f, thresholdPx * 1.4f)
        val wasBelow = accum.floatValue < thresholdPx
        val isBelow = target < thresholdPx
        if (wasBelow != isBelow) {
            performHaptic(view, if (isBelow) FeedbackType.Release else FeedbackType.Threshold)
        }
        accum.floatValue = target
        change.consume()
    }
}
