package app.notifications

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A lifecycle observer of DisposableEffectHandler: each time the screen comes back (resumes), it
 * counts up [state], so that what reads the count checks again (a permission, a system setting).
 */
class PixPreview(private val state: MutableIntState, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) state.intValue += 1
    }
}
