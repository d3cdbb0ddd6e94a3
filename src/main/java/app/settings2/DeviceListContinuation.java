/*
 * Continuation frame for DeviceSync.loadDeviceList, with fields for a key and an AccountSession.
 * invokeSuspend records the resumed value, sets the sign bit of label and re-enters the method
 * with a null argument.
 */
package app.settings2;

import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DeviceListContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public AccountSession matrixRepository;
    public Object result;
    public final DeviceSync owner;

    public DeviceListContinuation(DeviceSync deviceSync, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDeviceList(null, this);
    }
}
