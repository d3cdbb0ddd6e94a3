/*
 * Two-argument callback that shows the captured agenda's name as Material3 text, or skips its
 * group when the composer allows it. Both variants do the same.
 */
package app.agenda;

import app.api.model.BipeAgenda;
import androidx.compose.runtime.Composer;
import app.compose.Material3;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableRestartLambda implements Function2 {
    public final int variant;
    public final BipeAgenda agenda;

    public ComposableRestartLambda(BipeAgenda agenda, int variant) {
        this.variant = variant;
        this.agenda = agenda;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        switch (variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int flags = ((Integer) obj2).intValue();
                // The low two bits of flags decide the first argument: flags 2 gives false, which
                // lets the composer skip, while 0, 1 or 3 give true. Bit 0 is passed as the second
                // argument.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    Material3.text(this.agenda.getName(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    // Skipping leaves this group's earlier output as it was.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int flags = ((Integer) obj2).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    Material3.text(this.agenda.getName(), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
