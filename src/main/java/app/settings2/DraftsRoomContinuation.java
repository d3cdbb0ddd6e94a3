/*
 * Continuation frame for DeviceSync.ensureDraftsRoom. It has fields for a Context,
 * SharedPreferences, two string keys, an AccountSession, a receiver, an object and two int
 * counters. invokeSuspend records the resumed value, sets the sign bit of label and calls the
 * method again with null arguments and this frame.
 */
package app.settings2;

import android.content.Context;
import android.content.SharedPreferences;
import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DraftsRoomContinuation extends ContinuationImpl {
    public Context context;
    public DeviceSync receiver;
    public String key;
    public int label;
    public AccountSession matrixRepository;
    public Object objectValue;
    public String prefKey;
    public SharedPreferences prefs;
    public Object result;
    public int index;
    public int count;
    public final DeviceSync owner;

    public DraftsRoomContinuation(DeviceSync deviceSync, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceSync;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.ensureDraftsRoom(null, null, this);
    }
}
