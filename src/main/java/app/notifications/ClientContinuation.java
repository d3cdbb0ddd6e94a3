/*
 * Carries the suspended state of NotificationHelper2.loadCircularAvatar. On resume it records the
 * result, sets the sign bit of labelBits and re-enters that method with null arguments and itself.
 */
package app.notifications;

public final class ClientContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public app.notifications.NotificationHelper2 owner;
    public Object result; public int labelBits;

    public ClientContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);

    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = app.notifications.NotificationHelper2.loadCircularAvatar(null, null, null, this);
        return x;
    }
}
