/*
 * Re-invokes PinKeypadKt.showSettingsContent as a Function2 of a composer and an Integer, using
 * the view model, settings page and four callbacks captured at construction. Both classId branches
 * make the identical call, so the id does not affect the output.
 */
package app.settings2;

import app.dalbera.ui.SettingsGroup;
import app.compose.runtime.b_2;
import app.compose.runtime.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenInvoker implements Function2 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    public final int $$changed;
    public final Function0 $error;
    public final SettingsGroup $page;
    public final SettingsModel $viewModel;
    public final Function1 $safetyEvent;
    public final Function1 $send;
    public final Function0 $state;

    /**
     * Parameters do not map to fields in name order: the first Function0 goes to $state and the
     * second to $error; the first Function1 goes to $send and the second to $safetyEvent.
     */
    public ScreenInvoker(SettingsModel settingsModel, SettingsGroup settingsGroup, Function0 function0, Function1 function1, Function0 function02, Function1 function12, int i, int i2) {
        this.classId = i2;
        this.$viewModel = settingsModel;
        this.$page = settingsGroup;
        this.$state = function0;
        this.$send = function1;
        this.$error = function02;
        this.$safetyEvent = function12;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        switch (this.classId) {
            case 0:
                ((Integer) obj2).getClass();
                // The Integer argument is only null-checked. The flags are $$changed with bit 0
                // forced on (0 becomes 1), passed through b_2.G.
                i = b_2.G(this.$$changed | 1);
                PinKeypadKt.showSettingsContent(this.$viewModel, this.$page, this.$state, this.$send, this.$error, this.$safetyEvent, (r_2) obj, i);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                i = b_2.G(this.$$changed | 1);
                PinKeypadKt.showSettingsContent(this.$viewModel, this.$page, this.$state, this.$send, this.$error, this.$safetyEvent, (r_2) obj, i);
                return Unit.INSTANCE;
        }
    }
}
