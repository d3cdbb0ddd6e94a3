/*
 * Holds the suspended state of NotificationHelper2.dismissReadRoomNotifications while it walks a
 * collection. The collection, its iterator, the current element, a session and two counters are
 * kept across suspension.
 */
package app.notifications;

import java.util.Collection;
import java.util.Iterator;

import app.matrix.AccountSession;

public final class RoomIterationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationHelper2 owner;
    public Object result; public Collection items; public Iterator iterator; public Object current; public AccountSession session; public int step; public int index; public int labelBits;

    public RoomIterationContinuation(app.notifications.NotificationHelper2 owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // Re-enters dismissReadRoomNotifications with a null argument and itself, after setting
        // the sign bit of labelBits.
        Object x = owner.dismissReadRoomNotifications(null, this);
        return x;
    }
}
