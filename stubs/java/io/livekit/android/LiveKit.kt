/*
 * Stand-in for LiveKit's Android SDK (io.livekit:livekit-android), the client of a LiveKit call
 * server: the versions served here come with an older WebRTC than the app's calls use, and their
 * audio-switch dependency isn't served. A call server and WebRTC are hosts, so this stand-in only
 * lets the app's call code run: a room that connects, keeps the local microphone and camera
 * switches and reports its events, without media. Only the members the app calls are here.
 */
package io.livekit.android

import android.content.Context
import io.livekit.android.room.Room

object LiveKit {
    fun create(appContext: Context, options: RoomOptions = RoomOptions()): Room = Room(appContext, options)
}
