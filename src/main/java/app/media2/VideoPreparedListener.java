/*
 * Starts a VideoView's playback as soon as its media is prepared, so the video plays without a
 * separate start call.
 */
package app.media2;

import android.media.MediaPlayer;
import android.widget.VideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoView videoView;

    public VideoPreparedListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // android.media.MediaPlayer.OnPreparedListener
    public final void onPrepared(MediaPlayer mediaPlayer) {
        // Playback is started through the stored view rather than the player argument.
        this.videoView.start();
    }
}
