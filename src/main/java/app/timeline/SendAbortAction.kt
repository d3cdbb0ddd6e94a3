package app.timeline

import kotlinx.coroutines.CoroutineScope
import org.gallarel.rustcomponents.sdk.SendHandle

/** Cancela o envio pendente da mensagem; falhas do abort são ignoradas. */
class SendAbortAction(private val kind: Int, private val handle: SendHandle) {
    suspend operator fun CoroutineScope.invoke() {
        // Any exception from abort is discarded, and the call returns normally.
        runCatching { handle.abort() }
    }
}
