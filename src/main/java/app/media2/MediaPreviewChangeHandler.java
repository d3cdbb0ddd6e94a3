package app.media2;

import android.content.Context;

import org.gallarel.rustcomponents.sdk.Client;
import org.gallarel.rustcomponents.sdk.MediaPreviewConfig;
import org.gallarel.rustcomponents.sdk.MediaPreviewConfigListener;

import app.room2.RoomActionsCoroutine;

/**
 * Forwards every media preview config change to a new coroutine on ClientSettingsSync.scope.
 */
public final class MediaPreviewChangeHandler implements MediaPreviewConfigListener {
    public final Context context;
    public final Client client;

    public MediaPreviewChangeHandler(Context context, Client client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public final void onChange(MediaPreviewConfig mediaPreviewConfig) {
        // onChange does not wait. Each call starts its own RoomActionsCoroutine with this context,
        // the new config and the client.
        jf.b0_2.y(ClientSettingsSync.scope, null, new RoomActionsCoroutine(this.context, mediaPreviewConfig, this.client, null, 15), 3);
    }
}
