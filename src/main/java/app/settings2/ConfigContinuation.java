/*
 * Carries a suspended sendApprovalNotice call: the public fields keep an account session, an id
 * set, a bridge, a device entry, a user agent, a context, a token and several counters, and
 * invokeSuspend re-enters DeviceSync with this object.
 */
package app.settings2;

import android.content.Context;

import app.camera.ServiceBridge;
import app.devices.DeviceEntry;
import app.devices.UserAgent;
import app.matrix.AccountSession;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `DeviceSync.sendApprovalNotice` across suspension points.
public final class ConfigContinuation extends ContinuationImpl {
    public AccountSession dialogState;
    public int savedLabel;
    public Set pendingIds;
    public ServiceBridge bridge;
    public int savedFlags;
    public DeviceEntry callback;
    public UserAgent accountId;
    public Context context;
    public String token;
    public int savedCount;
    public int savedIndex;
    public final DeviceSync deviceSync;
    public Object result;
    public int resultFlags;

    public ConfigContinuation(DeviceSync deviceSync, ContinuationImpl continuation) {
        super(continuation);
        this.deviceSync = deviceSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR-ing Integer.MIN_VALUE sets only the sign bit of resultFlags; lower bits already set
        // stay as they were.
        this.resultFlags |= Integer.MIN_VALUE;
        return this.deviceSync.sendApprovalNotice(null, null, null, null, this);
    }
}
