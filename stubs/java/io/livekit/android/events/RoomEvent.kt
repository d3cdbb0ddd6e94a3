/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): what happens to a room's connection. */
package io.livekit.android.events

import io.livekit.android.room.Room

sealed class RoomEvent(val room: Room) {
    class Connected(room: Room) : RoomEvent(room)
    class Reconnecting(room: Room) : RoomEvent(room)
    class Reconnected(room: Room) : RoomEvent(room)
    class Disconnected(room: Room, val error: Exception?) : RoomEvent(room)
    class TrackChanged(room: Room) : RoomEvent(room)
}
