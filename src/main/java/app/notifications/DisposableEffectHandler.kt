/*
 * Compose disposable-effect body that builds a PixPreview for the shared int state using a code
 * taken from kind. It registers that PixPreview on the lifecycle when one is given and returns an
 * EffectDisposer holding the lifecycle and the PixPreview.
 */
package app.notifications

import androidx.compose.runtime.DisposableEffectScope
import effects.EffectDisposer

class DisposableEffectHandler(
    private val owner: androidx.lifecycle.Lifecycle?,
    private val state: androidx.compose.runtime.MutableIntState,
    private val kind: Int
) : (DisposableEffectScope) -> Any {

    override fun invoke(scope: DisposableEffectScope): Any {
        when (kind) {
            0 -> {
                val observer = PixPreview(state, 0)
                // With a null lifecycle nothing is registered, but a disposer is still returned
                // carrying the null owner.
                owner?.addObserver(observer)
                return EffectDisposer(4, owner, observer)
            }

            1 -> {
                val observer = PixPreview(state, 1)
                owner?.addObserver(observer)
                return EffectDisposer(5, owner, observer)
            }

            2 -> {
                val observer = PixPreview(state, 2)
                owner?.addObserver(observer)
                return EffectDisposer(11, owner, observer)
            }

            else -> {
                // Any kind other than 0, 1 or 2, including negative values, lands here and uses
                // PixPreview code 3.
                val observer = PixPreview(state, 3)
                owner?.addObserver(observer)
                return EffectDisposer(14, owner, observer)
            }
        }
    }
}
