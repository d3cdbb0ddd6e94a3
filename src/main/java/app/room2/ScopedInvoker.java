/*
 * Keeps a PrivacyOption and a listener so PublicFeedToggle can be drawn again from invoke; both
 * caseIndex branches make the same call.
 */
package app.room2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScopedInvoker implements Function2 {
    public final int caseIndex;
    /**
     * A one-argument callback passed unchanged to PublicFeedToggle as its second argument.
     */
    public final Function1 listener;
    public final PrivacyOption viewModel;

    public ScopedInvoker(PrivacyOption viewModel, Function1 listener, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int caseIndex = this.caseIndex;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        ((Integer) changedObject).getClass();
        switch (caseIndex) {
            case 0:
                int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GroupScreensKt.PublicFeedToggle(this.viewModel, this.listener, composer, changed);
                return Unit.INSTANCE;
            default:
                int changed2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                GroupScreensKt.PublicFeedToggle(this.viewModel, this.listener, composer, changed2);
                return Unit.INSTANCE;
        }
    }
}
