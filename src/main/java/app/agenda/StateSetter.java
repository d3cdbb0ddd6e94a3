/*
 * Writes value into state on each invoke. i 2 wraps the value in a new QrLink first, and every
 * other i stores the String itself. Readers of state therefore see either a String or a QrLink
 * depending on i.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
    public final int i;
    public final String value;
    public final androidx.compose.runtime.MutableState state;

    public StateSetter(String value, androidx.compose.runtime.MutableState state, int i) {
        this.i = i;
        this.value = value;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.i) {
            case 0:
                this.state.setValue(this.value);
                break;
            case 1:
                this.state.setValue(this.value);
                break;
            case 2:
                // A fresh QrLink is created on every call, even when value is unchanged.
                this.state.setValue(new QrLink(this.value));
                break;
            default:
                this.state.setValue(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
