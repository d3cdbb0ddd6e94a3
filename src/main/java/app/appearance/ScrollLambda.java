/*
 * Restart callback that re-runs BusinessApi.viewEffect with a captured tag, flag and slot when
 * Compose invokes it with a Composer.
 */
package app.appearance;

import app.api.BusinessApi;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScrollLambda implements Function2 {
    public final int tag;
    public final boolean flags;
    public final int slot;

    public ScrollLambda(int j, int k, int l, boolean z) {
        this.tag = j;
        this.flags = z;
        this.slot = l;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        ((Integer)object2).getClass();
        // The mask comes from the constant 1 alone rather than from a saved changed value, so no
        // earlier change flags carry into the re-run.
        int l = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        BusinessApi.viewEffect(this.tag, this.flags, composer, l, this.slot);
        return Unit.INSTANCE;
    }
}
