/*
 * Saved state for NotificationHelper2.obtainNotificationClient, keeping an account session and the
 * result across suspension. On resume it sets the sign bit of labelBits and calls the static
 * method with owner, null and itself.
 */
package app.notifications;

import app.matrix.AccountSession;

public final class SettingsContinuationOne extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationHelper2 owner;
    public Object result; public AccountSession session; public int labelBits;

    public SettingsContinuationOne(app.notifications.NotificationHelper2 owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = app.notifications.NotificationHelper2.obtainNotificationClient(owner, null, this);
        return x;
    }
}
