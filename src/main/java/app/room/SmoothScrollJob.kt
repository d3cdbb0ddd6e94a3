/*
 * Scrolls toward a target offset that may keep moving, in a loop of passes. Each pass reads the
 * gap between targetOffset and animatedOffset: if no scroll in scrollState is in progress and the
 * gap reaches threshold, it jumps one threshold step, then animates the rest with a linear tween;
 * otherwise it scrolls the whole gap at once. The Ref holders carry state between passes, and
 * scroller.hasPendingScroll and scroller.delay decide whether another pass runs.
 */
package app.room

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateTo
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.tween
import app.ui.list.ListItemState
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.sign

internal class SmoothScrollJob(
    private val targetOffset: Ref.FloatRef,
    private val animatedOffset: Ref.ObjectRef<AnimationState<Float, AnimationVector1D>>,
    private val scrollState: Ref.ObjectRef<QueueJoinRequest>,
    private val threshold: Float,
    private val scroller: ListItemState,
    private val stepSize: Float,
    private val pager: FilterInvitesContinuation,
) {
    private var running = false
    private var delayMillis = 0

    suspend operator fun invoke(scope: ScrollScope) {
        running = true
        while (running) {
            // Cleared on each pass, so only the frame check or the result of scroller.delay can
            // start another pass.
            running = false
            val diff = (targetOffset.element - animatedOffset.element.value)
            if ((!scrollState.element.inProgress) && !(abs(diff) < threshold)) {
                // Jump by one threshold step right away, then animate the remaining distance.
                val step = sign(diff) * threshold
                scroller.scrollBy(scope, step)
                val next = animatedOffset.element.copy(value = animatedOffset.element.value + step)
                animatedOffset.element = next
                // Tween length is the remaining gap divided by stepSize, capped at 100 ms; a gap
                // of 60 with stepSize 2 gives 30 ms.
                delayMillis = (abs(targetOffset.element - next.value) / stepSize).roundToInt()
                if (delayMillis > 100) {
                    delayMillis = 100
                }
                val onFrame: AnimationScope<Float, AnimationVector1D>.() -> Unit = {
                    if (scroller.hasPendingScroll(scrollState, targetOffset, pager)) {
                        running = true
                        cancelAnimation()
                    }
                }
                var lastValue = next.value
                next.animateTo(
                    targetOffset.element,
                    tween(durationMillis = delayMillis, easing = LinearEasing),
                    sequentialAnimation = true,
                ) {
                    // Scrolling by the change since the last frame makes the total scrolled equal
                    // the animated distance.
                    scroller.scrollBy(scope, value - lastValue)
                    lastValue = value
                    onFrame()
                }
                if (!running) {
                    // Waits for 50 ms minus the tween length, so a 30 ms tween is followed by a 20
                    // ms wait.
                    running = scroller.delay(scrollState, targetOffset, pager, animatedOffset, 50L - delayMillis)
                }
                continue
            }
            // Covers gaps below threshold and passes where a scroll is in progress.
            scroller.scrollBy(scope, diff)
            running = scroller.delay(scrollState, targetOffset, pager, animatedOffset, 50L)
        }
    }
}
