/*
 * Listener for media preview configuration changes from the client. It binds an Android context
 * and the client, so each change reaches ClientSettingsSync.applyPreferences without blocking the
 * caller.
 */
package app.media2;

import android.content.Context;

import org.gallarel.rustcomponents.sdk.Client;
import org.gallarel.rustcomponents.sdk.MediaPreviewConfig;
import org.gallarel.rustcomponents.sdk.MediaPreviewConfigListener;

public final class MediaPreviewChangeHandler implements MediaPreviewConfigListener {
    public final Context context;
    public final Client client;

    /**
     * Both values are captured once, so every later change uses the same context and client, with
     * the last flag always passed as false.
     */
    public MediaPreviewChangeHandler(Context context, Client client) {
        this.context = context;
        this.client = client;
    }

    @Override
    public final void onChange(MediaPreviewConfig mediaPreviewConfig) {
        // onChange does not wait. Each call applies the new config for this client in its own coroutine.
        kotlinx.coroutines.BuildersKt.launch(ClientSettingsSync.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                (scope, continuation) -> ClientSettingsSync.INSTANCE.applyPreferences(this.context, mediaPreviewConfig, this.client, false, continuation));
    }
}
