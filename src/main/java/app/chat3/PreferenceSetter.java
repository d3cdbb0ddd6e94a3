/*
 * Callback that writes a fixed boolean under key in SharedPreferences and copies it into a Compose
 * state: kind 0 stores true and any other kind stores false.
 */
package app.chat3;

import android.content.SharedPreferences;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PreferenceSetter implements Function0 {
    public final int kind;
    public final String key;
    public final SharedPreferences preferences;
    public final MutableState valueState;

    public PreferenceSetter(SharedPreferences sharedPreferences, String str, MutableState mutableState, int i) {
        this.kind = i;
        this.preferences = sharedPreferences;
        this.key = str;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the state update that follows does not wait for storage. Setting
                // valueState as well lets the UI react without reading the preference again.
                this.preferences.edit().putBoolean(this.key, true).apply();
                this.valueState.setValue(Boolean.TRUE);
                break;
            default:
                this.preferences.edit().putBoolean(this.key, false).apply();
                this.valueState.setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
