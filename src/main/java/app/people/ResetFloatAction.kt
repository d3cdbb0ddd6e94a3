package app.people

import androidx.compose.ui.geometry.Offset
import kotlin.jvm.internal.Ref

class ResetFloatAction(private val offset: Ref.FloatRef, private val variant: Int) : Function1<Offset, Unit> {
    /**
     * The c3.b_2 argument is ignored. Only the captured reference changes.
     */
    override fun invoke(it: Offset) {
        when (variant) {
            // every variant resets the captured value to zero
            else -> {
                offset.element = 0f
            }
        }
    }
}
