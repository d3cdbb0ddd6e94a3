/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): a published audio or video track. */
package io.livekit.android.room.track

import io.livekit.android.renderer.TextureViewRenderer

open class Track(val name: String, val kind: Kind) {
    enum class Kind { AUDIO, VIDEO }
    enum class Source { CAMERA, MICROPHONE, SCREEN_SHARE, UNKNOWN }
}

class TrackPublication(val track: Track?) {
    var muted: Boolean = true
}

open class VideoTrack(name: String) : Track(name, Kind.VIDEO) {
    private val renderers = LinkedHashSet<TextureViewRenderer>()

    fun addRenderer(renderer: TextureViewRenderer) {
        renderers.add(renderer)
    }

    fun removeRenderer(renderer: TextureViewRenderer) {
        renderers.remove(renderer)
    }
}

enum class CameraPosition { FRONT, BACK }

class LocalVideoTrack(name: String) : VideoTrack(name) {
    var position: CameraPosition = CameraPosition.FRONT
        private set

    /**
     * Unlike LiveKit, which switches the capturing camera, this ignores deviceId and only records
     * the given position.
     */
    fun switchCamera(deviceId: String? = null, position: CameraPosition? = null) {
        if (position != null) this.position = position
    }
}
