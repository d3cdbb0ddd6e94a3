/*
 * Recomposition callback for AgendaScreens composables over a captured BusinessEditorState. It
 * picks the screen by kind and passes the composer along with a changed value derived from 1.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Lambdas de recomposição das telas de AgendaScreens. */
public final class RetryAction implements Function2<Composer, Integer, Unit> {
    public final BusinessEditorState business;

    public final int kind;

    public RetryAction(BusinessEditorState businessEditorState, int i, int kind) {
        this.kind = kind;
        this.business = businessEditorState;
    }

    @Override
    public Unit invoke(Composer $composer, Integer $force) {
        int $changed;
        // Kinds 0 and 1 both draw SetupHours and kind 2 draws TemplatePicker. Every other value,
        // such as 3, 7 or -1, draws SetupPeople.
        switch (kind) {
            case 0:
                // The screen receives only the business state, the composer and this changed
                // value, and $force is not forwarded.
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AgendaScreens.SetupHours(business, $composer, $changed);
                return Unit.INSTANCE;
            case 1:
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AgendaScreens.SetupHours(business, $composer, $changed);
                return Unit.INSTANCE;
            case 2:
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AgendaScreens.TemplatePicker(business, $composer, $changed);
                return Unit.INSTANCE;
            default:
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                AgendaScreens.SetupPeople(business, $composer, $changed);
                return Unit.INSTANCE;
        }
    }
}
