/*
 * Starts sending an order as a no-argument function, such as a click handler. Here the api type is
 * ProfileNameCache under a local alias. OrderFlowCoroutine receives the same sending, sendError,
 * draft and resetItems states, together with the items, customerId and onResult.
 */
package app.agenda

import android.content.Context
import androidx.compose.runtime.MutableState
import app.order.OrderFlowCoroutine
import app.agenda.ProfileNameCache as BusinessApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Envoi de la commande : marque l'envoi en cours, efface l'erreur précédente
// puis lance la coroutine d'envoi.
class SendOrderFunction(
    private val scope: CoroutineScope,
    private val sending: MutableState<Boolean>,
    private val sendError: MutableState<Any?>,
    private val api: BusinessApi,
    private val onResult: (Any) -> Unit,
    private val context: Context,
    private val customerId: String,
    private val items: ArrayList<OrderItemDraft>,
    private val draft: MutableState<Any?>,
    private val resetItems: MutableState<Any?>,
) : Function0<Unit> {
    override fun invoke() {
        // This is set before launching, so the UI shows sending as true even before the coroutine
        // first runs.
        sending.value = true
        // An error from an earlier attempt is cleared so it does not show during the new one.
        sendError.value = null
        // The launch returns at once and its Job is not kept, so each invoke starts its own
        // coroutine within scope.
        scope.launch(
            block =
                OrderFlowCoroutine(
                    items = items,
                    context = context,
                    api = api,
                    customerId = customerId,
                    sending = sending,
                    sendError = sendError,
                    resetItems = resetItems,
                    onResult = onResult,
                    draft = draft,
                ),
        )
    }

}
