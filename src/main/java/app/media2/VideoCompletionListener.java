package app.media2;

import android.media.MediaPlayer;

import java.util.Map;

import app.api2.StateFlowImpl;

/**
 * On playback end, rewrites the player state's positions entry using this key, then stops the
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
        StateFlowImpl stateFlow = this.player.stateFlow;
        ConvenienceMediaPlayerState value = (ConvenienceMediaPlayerState) stateFlow.getValue();
        Map positions = ((ConvenienceMediaPlayerState) stateFlow.getValue()).positions;
        // The new state is published before stop() runs, so observers see it first.
        stateFlow.updateState(null, ConvenienceMediaPlayerState.copy$default(value, null, null, 0.0f, null, ke.y_2.z(this.key, positions), null, 47));
        // The captured player is stopped, not the callback's argument.
        this.mediaPlayer.stop();
    }
}
