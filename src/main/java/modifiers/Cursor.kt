package modifiers

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon

/** The pointer's look over a control. */
object Cursor {
    /** [modifier] with the hand pointer over it, as over a link. */
    fun pointer(modifier: Modifier): Modifier = modifier.pointerHoverIcon(PointerIcon.Hand)
}
