/*
 * Holds the suspended state of NotificationSettingsStore.refreshNotificationState; when resumed it
 * stores the result and calls that method again with itself as the continuation.
 */
package app.notifications;

public final class DefaultModeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationSettingsStore owner;
    public Object result; public int labelBits;

    public DefaultModeContinuation(app.notifications.NotificationSettingsStore owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of labelBits to mark the re-entry as a resumption, without touching
        // the lower bits.
        labelBits |= Integer.MIN_VALUE;
        Object x = app.notifications.NotificationSettingsStore.refreshNotificationState(owner, this);
        return x;
    }
}
