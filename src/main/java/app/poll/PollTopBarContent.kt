/*
 * Draws the poll page's top-bar action. While isSubmitting is true it shows a progress spinner,
 * and otherwise a save button. The button's click handler is a PollTopBarAction built from the
 * view model, the coroutine scope, the poll data, options, onBack and the shared state holders.
 * PollContent passes in the same holders its fields write to, so both parts work on one set of
 * state.
 */
package app.poll

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.timeline.RoomTimelineViewModel
import app.ui.theme.AppColors
import chat.bipe.app.R
import kotlinx.coroutines.CoroutineScope

// Top-bar actions of the poll page: a spinner while submitting, otherwise the save button.
internal class PollTopBarContent(
    val colors: AppColors,
    val pollSession: RoomTimelineViewModel?,
    val roomContext: CoroutineScope,
    val pollData: PollData?,
    val options: ArrayList<String>,
    val onBack: () -> Unit,
    val isEnabled: Boolean,
    val isSubmitting: MutableState<Boolean>,
    val hasSendError: MutableState<Boolean>,
    val question: MutableState<String>,
    val hidesResults: MutableState<Boolean>,
) {
    @Composable
    fun Content() {
        // Switching isSubmitting swaps the spinner and the button on the next recomposition.
        if (isSubmitting.value) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp).padding(end = 4.dp), color = colors.surfaceBase)
        } else {
            // The action is rebuilt only when one of these five keys changes. The MutableState
            // holders are not keys, so changes to their values do not rebuild it.
            val saveAction = remember(pollSession, roomContext, pollData, options, onBack) {
                PollTopBarAction(pollSession, roomContext, isSubmitting, hasSendError, pollData, options, question, hidesResults, onBack)
            }

            // isEnabled comes from the caller, and the button is only drawn while nothing is
            // submitting.
            TextButton(onClick = saveAction, enabled = isEnabled) {
                Text(stringResource(R.string.poll_save))
            }
        }
    }
}
