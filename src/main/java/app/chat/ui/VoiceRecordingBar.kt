/*
 * Shows the recording's elapsed time between a discard button and a send button, reading both the
 * duration and the state from the recorder's flows. While the state is SENDING, the discard button
 * is disabled and a spinner takes the send button's place.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors
import chat.bipe.app.R
import kotlinx.coroutines.launch

/**
 * The composer while a voice message records: its length so far, a bin that drops it and a send
 * button ([onSend]); a spinner while it goes out.
 */
@Composable
fun VoiceRecordingBar(recorder: VoiceMessageRecorder, onSend: () -> Unit) {
    val colors = LocalAppColors.current
    // Milliseconds are cut to whole seconds by integer division, so 1999 ms shows as 1 second.
    val seconds = recorder.durationMillisFlow.collectAsState().value / 1000
    val sending = recorder.recordingStateFlow.collectAsState().value == VoiceState.SENDING
    Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // Discarding runs release as a coroutine on the recorder's own scope, since onClick cannot
        // suspend.
        IconButton(onClick = { recorder.scope.launch { recorder.release() } }, enabled = !sending) {
            Icon(painterResource(R.drawable.phosphor_trash), stringResource(R.string.bipe_voice_discard), tint = colors.inkSecondary)
        }
        // Shows minutes and zero-padded seconds, so 125 seconds reads 2:05.
        Text(
            stringResource(R.string.bipe_voice_recording, "%d:%02d".format(seconds / 60, seconds % 60)),
            Modifier.weight(1f),
            color = colors.inkPrimary,
        )
        // The spinner replaces the send button, so no second send can be tapped while one goes
        // out.
        if (sending) {
            CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp)
        } else {
            IconButton(onClick = onSend) {
                Icon(painterResource(R.drawable.phosphor_paper_plane_right), stringResource(R.string.bipe_voice_send), tint = colors.accentInk)
            }
        }
    }
}
