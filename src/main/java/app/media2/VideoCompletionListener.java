package app.media2;

import android.media.MediaPlayer;

import java.util.Map;

import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * On playback end, drops this key's saved position from the player state, then stops the voice
 * player.
 */
public final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VoicePlayer player;
    public final String key;
    public final MediaPlayer mediaPlayer;

    public VideoCompletionListener(VoicePlayer voicePlayer, String str, MediaPlayer mediaPlayer) {
        this.player = voicePlayer;
        this.key = str;
        this.mediaPlayer = mediaPlayer;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        MutableStateFlow stateFlow = this.player.getStateFlow();
        PlayerState value = (PlayerState) stateFlow.getValue();
        Map positions = ((PlayerState) stateFlow.getValue()).getPositions();
        // The new state is published before stop() runs, so observers see it first.
        stateFlow.setValue(value.copy(value.getRowId(), value.getPlayback(), value.getProgress(), value.getFailedRows(), kotlin.collections.MapsKt.minus(positions, this.key), value.getSpeed()));
        // The voice player stops: it releases the captured player and goes idle, so the clip no
        // longer shows as playing and a tap plays it again.
        this.player.stop();
    }
}
