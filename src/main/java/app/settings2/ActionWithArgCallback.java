/*
 * Forwards the captured DeviceRow to a StateModel. Variant 0 sets the row as the message, and any
 * other variant wraps it in a new OneRow and sets that as the status.
 */
package app.settings2;

import app.devices.DeviceRow;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Passes the captured row to the state model; the variant picks the action.
public final class ActionWithArgCallback implements Function0 {
    public final int variant;
    public final StateModel stateModel;
    public final DeviceRow row;

    public ActionWithArgCallback(StateModel stateModel, DeviceRow row, int i) {
        this.variant = i;
        this.stateModel = stateModel;
        this.row = row;
    }

    @Override
    public final Object invoke() {
        int ctor = this.variant;
        switch (ctor) {
            case 0:
                this.stateModel.setMessage(this.row);
                break;
            default:
                // A new OneRow is created on every call, even for the same row.
                OneRow model = new OneRow(this.row);
                this.stateModel.updateStatus(model);
                break;
        }
        return Unit.INSTANCE;
    }
}
