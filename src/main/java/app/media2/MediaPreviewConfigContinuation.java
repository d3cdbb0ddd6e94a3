/*
 * Suspension frame for ClientSettingsSync.updateMediaPreviewConfig. It keeps the config, client,
 * shared preferences and enabled flag between resumptions, plus the sync instance the call belongs
 * to.
 */
package app.media2;

import android.content.SharedPreferences;

import org.gallarel.rustcomponents.sdk.Client;
import org.gallarel.rustcomponents.sdk.MediaPreviewConfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MediaPreviewConfigContinuation extends ContinuationImpl {
    public MediaPreviewConfig config;
    public Client client;
    public SharedPreferences preferences;
    public boolean enabled;
    public Object result;
    public int label;
    public final ClientSettingsSync sync;

    public MediaPreviewConfigContinuation(ClientSettingsSync clientSettingsSync, ContinuationImpl continuation) {
        super(continuation);
        this.sync = clientSettingsSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters the static updateMediaPreviewConfig with the saved sync instance and this
        // frame; the other arguments are null or false.
        return ClientSettingsSync.updateMediaPreviewConfig(this.sync, null, null, null, false, this);
    }
}
