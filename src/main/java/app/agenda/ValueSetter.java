/*
 * Stores the catalog item value into state on every invoke and returns Unit. All three branches
 * perform the same write, so i does not change the outcome.
 */
package app.agenda;

import app.api.model.BipeCatalogItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ValueSetter implements Function0 {
    public final int i;
    public final BipeCatalogItem value;
    public final androidx.compose.runtime.MutableState state;

    public ValueSetter(BipeCatalogItem value, androidx.compose.runtime.MutableState state, int i) {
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
            default:
                this.state.setValue(this.value);
                break;
        }
        return Unit.INSTANCE;
    }
}
