/* Stand-in for LiveKit's Android SDK (see io/livekit/android/LiveKit.kt): end-to-end encryption options of a room. */
package io.livekit.android.e2ee

class E2EEOptions(val keyProvider: KeyProvider)
