/*
 * Binds a one-argument callback to a TimelineRow so that it can run as a no-argument action.
 * Whatever the variant, invoke passes the row's id to the callback and returns Unit.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NameCallbackAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final TimelineRow row;

    public NameCallbackAction(Function1 function1, TimelineRow timelineRow, int i) {
        this.variant = i;
        this.callback = function1;
        this.row = timelineRow;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The id is read when the action runs, not when it is built.
                this.callback.invoke(this.row.getId());
                return Unit.INSTANCE;
            case 1:
                this.callback.invoke(this.row.getId());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.row.getId());
                return Unit.INSTANCE;
        }
    }
}
