/*
 * Holds the suspended state of ConfirmDialog.count between resumptions. The result and label
 * fields carry the resumed value and the flag word, and invokeSuspend re-enters count with this
 * object.
 */
package app.devices;

import app.dialogs.ConfirmDialog;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceCountContinuation extends ContinuationImpl {
    public Object result;
    public int label;

    public DeviceCountContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label and keeps its lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return ConfirmDialog.count(
                null, null, this);
    }
}
