package effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver

/** The end of a lifecycle effect (DisposableEffectHandler's kinds 4, 5, 11, 14): its observer leaves the lifecycle. */
class EffectDisposer(private val kind: Int, private val owner: Lifecycle?, private val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() {
        owner?.removeObserver(observer)
    }
}
