/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): the view a video track draws into; without media it stays empty. */
package io.livekit.android.renderer

import android.content.Context
import android.view.TextureView

class TextureViewRenderer(context: Context) : TextureView(context) {
    var mirror: Boolean = false
        private set
    var released: Boolean = false
        private set

    fun setMirror(mirror: Boolean) {
        this.mirror = mirror
    }

    fun release() {
        released = true
    }
}
