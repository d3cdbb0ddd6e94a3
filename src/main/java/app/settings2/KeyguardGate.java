/*
 * Gates an action on the incoming boolean and the device lock. A true input reports RoomRow
 * straight to onResult. A false input starts SuspendTask when a secure keyguard is found, and
 * reports ChatRepository otherwise. The task gets the context, title and settings store, and
 * onResult is not called on that path.
 */
package app.settings2;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

// Passes RoomRow when the flag is set; otherwise launches SuspendTask on a secure device
// (API 29+) or passes ChatRepository.
public final class KeyguardGate implements Function1 {
    public final AppSettingsStore settingsStore;
    public final Context context;
    public final CoroutineScope scope;
    public final Function1 onResult;
    public final String title;

    public KeyguardGate(Function1 function1, Context context, CoroutineScope coroutineScope, String str, AppSettingsStore appSettingsStore) {
        this.onResult = function1;
        this.context = context;
        this.scope = coroutineScope;
        this.title = str;
        this.settingsStore = appSettingsStore;
    }

    @Override // xe.Function1
    public final Object invoke(Object obj) {
        boolean secure = ((Boolean) obj).booleanValue();
        Function1 onAuthenticated = this.onResult;
        if (secure) {
            onAuthenticated.invoke(RoomRow.INSTANCE);
        } else {
            // Below API 29 the keyguard is never queried, so the result is always ChatRepository.
            boolean apiAtLeastQ = Build.VERSION.SDK_INT >= 29;
            Context context = this.context;
            if (apiAtLeastQ) {
                KeyguardManager km = context.getSystemService(KeyguardManager.class);
                // A missing KeyguardManager or a device without a secure lock also ends in
                // ChatRepository.
                if (km != null && km.isDeviceSecure()) {
                    AppSettingsStore settingsStore = this.settingsStore;
                    String str = this.title;
                    SuspendTask task = new SuspendTask(context, str, settingsStore, null, 12);
                    kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, task);
                    // Returning here skips the ChatRepository call below, so each input produces
                    // exactly one outcome.
                    return Unit.INSTANCE;
                }
            }
            onAuthenticated.invoke(ChatRepository.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
