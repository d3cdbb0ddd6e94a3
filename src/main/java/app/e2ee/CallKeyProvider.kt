package app.e2ee

import io.livekit.android.e2ee.KeyProvider

/** The media keys of a call, by participant identity ("@user:server:DEVICE") and key index. */
class CallKeyProvider : KeyProvider {
    private val keys = HashMap<String, HashMap<Int, ByteArray>>()

    @Synchronized
    override fun setKey(participantId: String, keyIndex: Int, key: ByteArray) {
        keys.getOrPut(participantId) { HashMap() }[keyIndex] = key
    }

    @Synchronized
    fun key(participantId: String, keyIndex: Int): ByteArray? = keys[participantId]?.get(keyIndex)
}
