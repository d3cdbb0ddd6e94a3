package app.account

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.jvm.internal.Ref

/**
 * Handles one gesture: a press held past the long-press timeout runs [onSent], a release that
 * follows the previous one within the double-tap timeout runs [onReady].
 */
internal suspend fun AwaitPointerEventScope.throttledSendLoop(
    lastSent: Ref.LongRef,
    onSent: State<() -> Unit>,
    onReady: State<() -> Unit>,
) {
    awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)

    // Stays true when the press outlives the long-press timeout.
    val sendTick = Ref.BooleanRef()
    sendTick.element = true
    val tickErr = viewConfiguration.longPressTimeoutMillis

    // Null means the long-press timeout expired with the pointer still down. A cancelled gesture
    // also yields null, but its also block has already cleared sendTick. The release is read in the
    // same pass as the press, before a click beneath (the home bar's tab) takes it.
    val tick = withTimeoutOrNull(tickErr) {
        waitForUpOrCancellation(PointerEventPass.Initial).also { sendTick.element = false }
    }

    if (sendTick.element) {
        lastSent.element = 0L
        onSent.value()
    } else if (tick == null) {
        lastSent.element = 0L
    } else {
        val timestamp = tick.uptimeMillis
        // With a 300 ms timeout, releases at 1000 and 1250 run onReady and reset the chain to 0.
        if (timestamp - lastSent.element <= viewConfiguration.doubleTapTimeoutMillis) {
            lastSent.element = 0L
            onReady.value()
        } else {
            lastSent.element = timestamp
        }
    }
}
