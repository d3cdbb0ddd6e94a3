/*
 * Turns a boolean callback into a RoomLoader run. Each call builds a fresh loader from the flag,
 * the two captured texts, the context, the settings store and the mutable state. It hands that
 * loader to jf.b0_2.y with the captured scope. Only Unit goes back to the caller.
 */
package app.settings2;

import android.content.Context;

import app.people.RoomLoader;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

// Launches RoomLoader with the received flag and the captured values.
public final class BiometricGate implements Function1 {
    public final String secondaryText;
    public final AppSettingsStore settingsStore;
    public final Context context;
    /**
     * Every loader built here receives this same androidx.compose.runtime.MutableState instance.
     */
    public final androidx.compose.runtime.MutableState state;
    public final CoroutineScope scope;
    public final String primaryText;

    public BiometricGate(CoroutineScope coroutineScope, Context context, String str, String str2, AppSettingsStore appSettingsStore, androidx.compose.runtime.MutableState mutableState) {
        this.scope = coroutineScope;
        this.context = context;
        this.primaryText = str;
        this.secondaryText = str2;
        this.settingsStore = appSettingsStore;
        this.state = mutableState;
    }

    @Override // xe.Function1
    public final Object invoke(Object obj) {
        boolean kindEnabled = ((Boolean) obj).booleanValue();
        androidx.compose.runtime.MutableState state = this.state;
        Context context = this.context;
        String str = this.primaryText;
        String str2 = this.secondaryText;
        AppSettingsStore appSettingsStore = this.settingsStore;
        // A false flag still builds and starts a loader; the flag is only passed on.
        RoomLoader loader = new RoomLoader(kindEnabled, context, str, str2, appSettingsStore, state, null);
        kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, loader);
        return Unit.INSTANCE;
    }
}
