/*
 * Wraps four small flag-driven actions in a no-argument function picked by caseIndex: window
 * setup, a boolean sent to a callback, a handwriting start, and a one-way state write. target's
 * type depends on the case.
 */
package app.settings2;

import android.os.Build;
import android.view.Window;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class FlagActionLambda implements Function0 {
    public final int caseIndex;
    public final Object target;
    public final boolean flag;

    public FlagActionLambda(Object obj, boolean z, int i) {
        this.caseIndex = i;
        this.target = obj;
        this.flag = z;
    }

    /**
     * Fills the same fields as the other constructor with the first two parameters swapped.
     * Neither checks target's type, so a mismatch shows up as ClassCastException in invoke.
     */
    public FlagActionLambda(boolean z, Object obj, int i) {
        this.caseIndex = i;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0: {
                Window it = (Window) this.target;
                // A null Window skips every step, because each call checks it separately.
                if (it != null) {
                    it.setLayout(-1, -1);
                }
                if (it != null) {
                    it.setDimAmount(0.0f);
                }
                // The 8192 flag is added only below SDK 33 and only when flag is true.
                if (Build.VERSION.SDK_INT < 33 && this.flag && it != null) {
                    it.addFlags(8192);
                }
                return Unit.INSTANCE;
            }
            // Sends the opposite of flag, so flag false sends true.
            case 1: {
                ((Function1) this.target).invoke(Boolean.valueOf(!this.flag));
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter legacyTextInputAdapter = (androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter) this.target;
                boolean z = this.flag;
                Unit unit = Unit.INSTANCE;
                // Emits only when flag is true and the adapter has a handwriting trigger flow.
                if (z) {
                    legacyTextInputAdapter.startStylusHandwriting();
                }
                return unit;
            }
            default: {
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) this.target;
                // Only ever writes true; with flag true the state is left as it is, never reset to
                // false.
                if (!this.flag) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
