/*
 * Adapts an order action into a call to requestQueueAction, so it fits wherever an (OrderAction)
 * -> Unit is expected. The constructor captures the API, the queue place, the coroutine scope and
 * several Compose states. Each invoke builds a SessionCoroutine from the API, the captured request
 * and the given action, then forwards it along with the captured states.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.model.BipeQueuePlace
import app.api.model.OrderAction
import app.bootstrap.SessionCoroutine
import chat.bipe.app.business.BusinessApi
import kotlinx.coroutines.CoroutineScope

// Transmet une action de commande à requestQueueAction avec la coroutine de session qui l'exécute.
class OrderActionHandler(
    private val api: BusinessApi,
    private val request: BipeQueuePlace,
    private val scope: CoroutineScope,
    private val sending: MutableState<Boolean>,
    private val sendError: MutableState<Any?>,
    private val context: Context,
    private val declSession: MutableState<Any?>,
    private val allowancePort: MutableState<Any?>,
    private val resolveQueue: androidx.compose.runtime.snapshots.SnapshotStateMap<String, String>,
    private val sendingCustomerId: MutableState<Any?>,
) : Function1<OrderAction, Unit> {
    /**
     * Each action gets its own SessionCoroutine, but all calls share the same captured states.
     */
    override fun invoke(action: OrderAction) {
        // The states pass through unchanged; this class never reads or writes them itself.
        requestQueueAction(
            scope = scope,
            sending = sending,
            sendError = sendError,
            declSession = declSession,
            api = api,
            context = context,
            allowancePort = allowancePort,
            resolveQueue = resolveQueue,
            sendingCustomerId = sendingCustomerId,
            session = SessionCoroutine(api, request, action),
        )
    }

}
