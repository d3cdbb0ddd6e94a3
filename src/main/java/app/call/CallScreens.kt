/*
 * Two call screens, drawn from the state passed in. callScreen maps the call's phase to a title
 * and lists each participant tile's name. Once the phase is failed, ended, declined or no answer,
 * it offers only a close button. Otherwise it shows microphone and speaker toggles and a hang-up
 * that ends the session in the session's own scope. incomingCallScreen shows the caller with
 * decline and answer buttons that only forward to their callbacks.
 */
package app.call

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import chat.bipe.app.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The running call: its phase, who is in it, and the microphone, speaker and hang-up controls. */
@Composable
internal fun callScreen(session: CallSession, uiState: CallUiState, onClose: () -> Unit = {}) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        // Used as an expression with no else branch, this when must name every status, so a new
        // CallStatus needs a string here.
        val phase = when (uiState.phase) {
            CallStatus.CONNECTING -> R.string.bipe_call_connecting
            CallStatus.CALLING -> R.string.bipe_call_calling
            CallStatus.CONNECTED -> R.string.bipe_call_ongoing
            CallStatus.RECONNECTING -> R.string.bipe_call_reconnecting
            CallStatus.DECLINED -> R.string.bipe_call_declined
            CallStatus.NO_ANSWER -> R.string.bipe_call_no_answer
            CallStatus.ENDED -> R.string.bipe_call_ended
            CallStatus.FAILED -> R.string.bipe_call_failed
        }
        Text(stringResource(phase), style = MaterialTheme.typography.titleLarge)
        for (tile in uiState.tiles) {
            Text(tile.name, style = MaterialTheme.typography.bodyLarge)
        }
        // These four phases count as finished; CONNECTING, CALLING, CONNECTED and RECONNECTING
        // keep the controls.
        val ended = uiState.phase == CallStatus.FAILED || uiState.phase == CallStatus.ENDED ||
            uiState.phase == CallStatus.DECLINED || uiState.phase == CallStatus.NO_ANSWER
        if (ended) {
            Button(onClick = onClose) { Text(stringResource(R.string.bipe_app_close)) }
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { session.toggleMicrophone() }) {
                    // The microphone label gains a cross when the microphone is off; the speaker
                    // label below gains a tick when the speaker is on.
                    Text(stringResource(R.string.bipe_call_microphone) + if (uiState.microphoneOn) "" else " ✕")
                }
                // The flag is flipped in the session's state first, so the label follows it, and
                // then selectAudioDevice receives the new value.
                OutlinedButton(onClick = {
                    val speaker = !uiState.speakerOn
                    session.callState.update { it.copy(speakerOn = speaker) }
                    session.selectAudioDevice(speaker)
                }) {
                    Text(stringResource(R.string.bipe_call_speaker) + if (uiState.speakerOn) " ✓" else "")
                }
            }
            // Launched in the session's scope rather than a composition scope, so the hang-up is
            // not cancelled when this screen leaves composition.
            Button(onClick = { session.scope.launch { session.end(false, null) } }) {
                Text(stringResource(R.string.bipe_call_hang_up))
            }
        }
    }
}

/** A ringing call: who calls, with answer and decline. */
@Composable
fun incomingCallScreen(call: IncomingCall, onAnswer: () -> Unit, onDecline: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
    ) {
        Text(stringResource(R.string.bipe_call_incoming), style = MaterialTheme.typography.titleMedium)
        Text(call.callerName, style = MaterialTheme.typography.headlineSmall)
        // Decline sits before answer, and neither button changes state here; both only call back.
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = onDecline) { Text(stringResource(R.string.bipe_call_decline)) }
            Button(onClick = onAnswer) { Text(stringResource(R.string.bipe_call_answer)) }
        }
    }
}
