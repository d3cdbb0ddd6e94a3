package app.call

import kotlinx.coroutines.delay

/**
 * The kind selects the action: 0 disconnects, 1 passes whether never connected, 2 ends after 30 s
 * without other members, 3 sends keys, others rotate.
 */
internal class CallCoroutine(
    private val kind: Int,
    private val call: CallSession,
) {
    suspend fun run() {
        when (kind) {
            0 -> call.end(false, null)
            1 -> {
                val connected = call.callState.value.connectedAt != null
                call.end(!connected, null)
            }
            2 -> {
                delay(30_000)
                val members = call.remoteMembers()
                if (members.isEmpty()) {
                    call.end(false, CallStatus.NO_ANSWER)
                }
            }
            3 -> call.sendEncryptionKey()
            else -> call.rotateKey()
        }
    }
}
