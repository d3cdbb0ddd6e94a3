/*
 * Continuation frame for DeviceSync.fetchDeviceIds. invokeSuspend saves the resumed value in
 * result, sets the sign bit of label and calls the method again with this frame.
 */
package app.settings2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceIdsContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final DeviceSync owner;

    public DeviceIdsContinuation(DeviceSync deviceSync, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchDeviceIds(null, this);
    }
}
