/*
 * Recomposition callback that redraws AgendaScreens.SetupReview with the captured
 * BusinessEditorState and two callbacks. Both kinds do the same thing, so the kind value does not
 * change the outcome.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Lambda de recomposição de AgendaScreens.SetupReview. */
public final class RetryWithTimeoutAction implements Function2<Composer, Integer, Unit> {
    public final BusinessEditorState business;

    public final Function0 onCancel;

    public final Function1 onSelected;

    public final int kind;

    /**
     * The Function1 argument becomes onSelected and the Function0 becomes onCancel, and
     * SetupReview receives them in that order after the business state.
     */
    public RetryWithTimeoutAction(BusinessEditorState businessEditorState, Function1 function1, Function0 function0, int i, int kind) {
        this.kind = kind;
        this.business = businessEditorState;
        this.onSelected = function1;
        this.onCancel = function0;
    }

    @Override
    public Unit invoke(Composer $composer, Integer $force) {
        int $changed;
        switch (kind) {
            case 0:
                // The changed value passed along comes from updateChangedFlags applied to 433 on
                // each call.
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(433);
                AgendaScreens.SetupReview(business, onSelected, onCancel, $composer, $changed);
                return Unit.INSTANCE;
            default:
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(433);
                AgendaScreens.SetupReview(business, onSelected, onCancel, $composer, $changed);
                return Unit.INSTANCE;
        }
    }
}
