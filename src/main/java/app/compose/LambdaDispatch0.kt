package app.compose

import androidx.compose.runtime.MutableFloatState

/**
 * No-argument lambdas of the app that R8 merged into one class, chosen by [kind] over [target]. Kind
 * 21: a message's swipe whose drag was cancelled puts its offset back to 0 (PointerInputHandler).
 */
class LambdaDispatch0(private val kind: Int, private val target: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            21 -> (target as MutableFloatState).floatValue = 0f
        }
    }
}
