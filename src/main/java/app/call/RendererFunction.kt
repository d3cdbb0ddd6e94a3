package app.call

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import io.livekit.android.renderer.TextureViewRenderer

// Callbacks for a video renderer view: kind 0 is the DisposableEffect body, any other kind the view factory returning the renderer.
class RendererFunction(
    val renderer: TextureViewRenderer,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The renderer is released when the effect leaves composition.
        0 -> (arg as DisposableEffectScope).onDispose { renderer.release() }
        else -> {
            // Every factory call returns the same renderer instance.
            arg as Context
            renderer
        }
    }
}
