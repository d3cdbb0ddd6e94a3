package app.people

import kotlin.jvm.internal.Ref

class ResetFloatAction(private val offset: Ref.FloatRef, private val variant: Int) : Function1<c3.b_2, Unit> {
    /**
     * The c3.b_2 argument is ignored. Only the captured reference changes.
     */
    override fun invoke(it: c3.b_2) {
        when (variant) {
            // every variant resets the captured value to zero
            else -> {
                offset.element = 0f
            }
        }
    }
}
