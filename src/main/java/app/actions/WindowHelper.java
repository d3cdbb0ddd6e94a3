/*
 * Static helpers that take a scaled video frame and let the incoming call activity appear over the
 * lock screen.
 */
package app.actions;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import chat.bipe.app.calls.IncomingCallActivity;

public abstract class WindowHelper {

public static Bitmap extractFrame(MediaMetadataRetriever retriever) {
    // Option 2 is the closest sync frame at time zero, scaled to fit within 800 by 800 pixels.
    return retriever.getScaledFrameAtTime(0L, 2, 800, 800);
}

public static void showOverLockScreen(IncomingCallActivity activity) {
    activity.setShowWhenLocked(true);
}

public static void enableTurnScreenOn(IncomingCallActivity activity) {

activity.setTurnScreenOn(true);

}
}
