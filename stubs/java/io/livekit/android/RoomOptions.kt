/* Stand-in for LiveKit's Android SDK (see LiveKit.kt): the options a room is created with. */
package io.livekit.android

import io.livekit.android.e2ee.E2EEOptions

data class RoomOptions(
    val adaptiveStream: Boolean = false,
    val dynacast: Boolean = false,
    val e2eeOptions: E2EEOptions? = null,
)
