/*
 * Holds the suspended state of DirectRoomManager.syncDirectRoom. A context, a session, shared
 * preferences, two strings and two counters are saved across suspension, along with the result.
 * Resuming sets the sign bit of labelBits and re-enters syncDirectRoom with null arguments and
 * this object, returning whatever that call returns.
 */
package app.notifications;

import android.content.Context;
import android.content.SharedPreferences;

import app.matrix.AccountSession;

public final class PushRegistrationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.DirectRoomManager owner;
    public Context context; public AccountSession session; public SharedPreferences prefs; public String firstText; public String secondText; public int count; public int position; public Object result; public int labelBits;

    public PushRegistrationContinuation(app.notifications.DirectRoomManager owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = owner.syncDirectRoom(null, null, null, this);
        return x;
    }
}
