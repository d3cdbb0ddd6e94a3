/*
 * Keeps the arguments of GroupCreateScreen so that screen can be drawn again from invoke with a
 * supplied Composer. Both caseIndex branches make the same call, passing owner, state, callback,
 * composable and params in that order.
 */
package app.room2;

import app.appearance.ProfileRepository;
import app.matrix.AccountSession;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamInvoker implements Function2 {
    public final int caseIndex;
    public final Function0 callback;
    /**
     * A composable lambda passed to GroupCreateScreen as its fourth argument; invoke does not call
     * it directly.
     */
    public final Function2 composable;
    public final AccountSession owner;
    /**
     * Stored by reference; the constructor does not copy the list.
     */
    public final List params;
    public final ProfileRepository state;

    public ParamInvoker(AccountSession owner, ProfileRepository state, Function0 callback, Function2 composable, List params, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.state = state;
        this.callback = callback;
        this.composable = composable;
        this.params = params;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        switch (this.caseIndex) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GroupScreensKt.GroupCreateScreen(this.owner, this.state, this.callback, this.composable, this.params, composer, changed);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) composerObject;
                ((Integer) changedObject).getClass();
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GroupScreensKt.GroupCreateScreen(this.owner, this.state, this.callback, this.composable, this.params, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
