package app.layout

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntSize

/** Writes a measured box's size into [state] each time it is placed (kind 0, QuoteCardContent's overlay box). */
class LayoutStateUpdate(private val state: MutableState<*>, private val kind: Int) : (LayoutCoordinates) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(coordinates: LayoutCoordinates) {
        (state as MutableState<IntSize>).value = coordinates.size
    }
}
