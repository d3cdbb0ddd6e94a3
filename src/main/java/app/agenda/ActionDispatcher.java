/*
 * Re-enters one of four agenda picker composables for a fixed view model and acts as a Compose
 * two-argument callback that receives the composer. The int i set at construction picks the
 * target: 0 gives the service picker, 1 the time picker, 2 the person picker, and any other value
 * the error notice. Every call returns Unit.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionDispatcher implements Function2 {
    public final int i;
    public final BookingViewModel viewModel;

    public ActionDispatcher(BookingViewModel viewModel, int changed, int i) {
        this.i = i;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.i;
        // The first argument must be a Composer and the second a Number, or the casts throw
        // ClassCastException before any composable runs.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // i is final, so an instance always re-enters the same composable. For example, an
        // instance built with i = 5 matches no case and shows ErrorNotice, each time with
        // updateChangedFlags(1) as its flags.
        switch (i) {
            case 0:
                AgendaComposables.ServicePicker(this.viewModel,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 1:
                AgendaComposables.TimePicker(this.viewModel,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            case 2:
                AgendaComposables.PersonPicker(this.viewModel,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                AgendaComposables.ErrorNotice(this.viewModel,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return Unit.INSTANCE;
    }
}
