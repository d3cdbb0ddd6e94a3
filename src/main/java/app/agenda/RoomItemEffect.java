/*
 * Renders the team add screen when Compose calls it, passing the captured view model, settings
 * store, label and callback to CallColors.showTeamAddScreen. Kind 0 and every other kind run
 * identical code, so two instances with different kinds behave alike.
 */
package app.agenda;

import app.settings2.AssistantSettingsStore;
import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoomItemEffect implements Function2 {
    public final int kind;
    public final WorkViewModel viewModel;
    public final AssistantSettingsStore settingsStore;
    /**
     * Passed unchanged as the third argument of showTeamAddScreen.
     */
    public final String label;
    /**
     * Forwarded as showTeamAddScreen's fourth argument and not called here.
     */
    public final Function0 callback;

    public RoomItemEffect(WorkViewModel workViewModel, AssistantSettingsStore assistantSettingsStore, String str, Function0 callback, int i, int i2) {
        this.kind = i2;
        this.viewModel = workViewModel;
        this.settingsStore = assistantSettingsStore;
        this.label = str;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // The first argument must be a Composer and the second an Integer, or the casts
                // throw; androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) supplies the flags.
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CallColors.showTeamAddScreen(this.viewModel, this.settingsStore, this.label, this.callback, composer, changedFlags);
                break;
            default:
                // This branch repeats the same casts, so a wrong argument type throws here too.
                composer = (Composer) obj;
                ((Integer) obj2).getClass();
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                CallColors.showTeamAddScreen(this.viewModel, this.settingsStore, this.label, this.callback, composer, changedFlags);
                break;
        }
        return Unit.INSTANCE;
    }
}
