/*
 * Scales each reported offset by a fixed factor and writes it to a Compose state only when either
 * coordinate differs, which skips redundant state writes.
 */
package app.bootstrap

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

class OffsetUpdater(
    private val scale: Float,
    private val offsetState: androidx.compose.runtime.MutableState<Offset>
) : Function1<Offset, Unit> {
    override fun invoke(offset: Offset) {
        val x = offset.x * scale
        val y = offset.y * scale
        if (offsetState.value.x != x || offsetState.value.y != y) {
            offsetState.value = Offset(x, y)
        }
    }
}
