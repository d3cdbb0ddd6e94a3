/*
 * Binds a no-argument action to a StateModel. Variant 0 sets the status to TimelineItemRef, and
 * any other variant clears the message by passing null to setMessage.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Updates the state model; the variant picks the action.
public final class ActionCallback2 implements Function0 {
    public final int variant;
    public final StateModel stateModel;

    public ActionCallback2(StateModel stateModel, int i) {
        this.variant = i;
        this.stateModel = stateModel;
    }

    @Override
    public final Object invoke() {
        int ctor = this.variant;
        switch (ctor) {
            case 0:
                this.stateModel.updateStatus(TimelineItemRef.INSTANCE);
                break;
            case 1:
                this.stateModel.setMessage(null);
                break;
            // Variant 1 and any value not listed behave the same.
            default:
                this.stateModel.setMessage(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
