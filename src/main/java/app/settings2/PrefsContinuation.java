/*
 * Keeps the state of a suspended recordLinkedDevice call: a SharedPreferences handle, key, default
 * value, name, tag and timestamp. It re-enters DeviceSync when the coroutine resumes.
 */
package app.settings2;

import android.content.SharedPreferences;

import app.devices.DeviceEntry;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `DeviceSync.recordLinkedDevice` across suspension points.
public final class PrefsContinuation extends ContinuationImpl {
    public DeviceEntry listener;
    public int flags;
    public final DeviceSync deviceSync;
    public String name;
    public String tag;
    public SharedPreferences prefs;
    public String defaultValue;
    public String key;
    public long timestamp;
    public Object result;

    public PrefsContinuation(DeviceSync deviceSync, ContinuationImpl continuation) {
        super(continuation);
        this.deviceSync = deviceSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit of flags is set. recordLinkedDevice is then called again with this
        // object, and its return value is passed back as is.
        this.flags |= Integer.MIN_VALUE;
        return this.deviceSync.recordLinkedDevice(null, null, this);
    }
}
