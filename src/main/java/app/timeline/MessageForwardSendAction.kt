/*
 * Click handler for forwarding selected messages: when something is selected and no send is
 * running, it raises the sending flag and launches a ForwardMessagesJob in the given scope.
 */
package app.timeline

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.gallarel.rustcomponents.sdk.Client

class MessageForwardSendAction(
    private val scope: CoroutineScope,
    private val selectedState: MutableState<List<*>>,
    private val sendingState: MutableState<Boolean>,
    private val onResult: Function1<Any, Any>,
    private val client: Client,
    private val selectedItems: ArrayList<*>,
    private val errorState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        if (selectedState.value.isNotEmpty()) {
            // The flag is set before launching, so a second tap arriving before the job starts
            // sees true and is ignored. The job receives the same state.
            if (!sendingState.value) {
                sendingState.value = true
                @Suppress("UNCHECKED_CAST")
                scope.launch {
                    ForwardMessagesJob(
                        { onResult(it) },
                        selectedState as MutableState<List<String>>,
                        client,
                        selectedItems as List<PendingMessage>,
                        errorState as MutableState<List<ForwardChat>>,
                        sendingState,
                    ).run()
                }
            }
        }
    }
}
