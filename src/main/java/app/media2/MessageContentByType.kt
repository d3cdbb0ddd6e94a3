/*
 * Shows a voice message as a play or pause button next to its length, with the transcript
 * underneath once one exists. The button label comes from the shared player state, and every tap
 * goes to onToggle.
 */
package app.media2

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import app.appearance.ProfileRepository
import app.chat.ui.MediaStore2
import app.timeline.TimelineMessage
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * A voice message in [message]: [onToggle] plays or pauses it (playing while [player] plays this
 * row), with its length, and its transcript once there is one.
 */
@Composable
fun MessageContentByType(
    message: TimelineMessage,
    voice: VoiceMessage,
    player: PlayerState,
    onToggle: () -> Unit,
    onSeek: (Any?) -> Unit,
    onTranscribe: () -> Unit,
    media: ProfileRepository,
    store: MediaStore2,
    own: Boolean,
) {
    val colors = LocalAppColors.current
    // Only the PLAYING state on this same row shows "pause". A paused clip, or a clip playing on
    // another row, shows "play".
    val playing = player.rowId == message.id && player.playback == PlayState.PLAYING
    Row(verticalAlignment = Alignment.CenterVertically) {
        TextButton(onClick = onToggle) {
            Text(stringResource(if (playing) R.string.bipe_voice_pause else R.string.bipe_voice_play))
        }
        // Integer division drops the milliseconds. For example, 125,999 ms gives 125 s, which is
        // written as "2:05".
        val seconds = voice.durationMillis / 1000
        Text("%d:%02d".format(seconds / 60, seconds % 60), color = colors.inkSecondary, style = MaterialTheme.typography.labelMedium)
    }
    // The transcript is drawn only while it is non-null.
    voice.transcript?.let { Text(it, color = colors.inkSecondary, style = MaterialTheme.typography.bodySmall) }
}
