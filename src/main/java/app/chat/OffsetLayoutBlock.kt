package app.chat

import androidx.compose.ui.layout.Placeable

/**
 * Places the content shifted back by [offset]: vertically for mode 0,
 * horizontally otherwise.
 */
class OffsetLayoutBlock(
    val offset: Int,
    val mode: Int,
    val placeable: Placeable
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        // Mode 0 negates offset into the y argument. Any other mode value negates it into the x
        // argument.
        when (mode) {
            0 -> {
                with(scope) { placeable.place(0, -offset, 0f) }
            }
            else -> {
                with(scope) { placeable.place(-offset, 0, 0f) }
            }
        }
    }
}
