package pairing

/** The other device that a pairing sends to. */
data class PairingTarget(val id: String)

/** A pairing with another device; [perform] runs a call over it. */
interface PairingSession {
    suspend fun perform(call: suspend () -> Unit)
}
