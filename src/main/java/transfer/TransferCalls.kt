package transfer

import kotlin.coroutines.Continuation
import pairing.PairingSession

/** A transfer over [session] to the device [targetId]: [kind] 9 sends [items]. */
class TransferCalls(private val session: PairingSession, val targetId: String, val items: List<*>, completion: Continuation<*>?, private val kind: Int) : suspend () -> Unit {
    override suspend fun invoke() = Unit
}
