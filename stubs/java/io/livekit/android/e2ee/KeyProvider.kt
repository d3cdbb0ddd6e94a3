/*
 * Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): the holder of a call's
 * media keys that a room encrypts with. The app hands in its own implementation.
 */
package io.livekit.android.e2ee

interface KeyProvider {
    /** Sets the key of [participantId] at [keyIndex]. */
    fun setKey(participantId: String, keyIndex: Int, key: ByteArray)
}
