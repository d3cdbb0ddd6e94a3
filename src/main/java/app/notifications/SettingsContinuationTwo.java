/*
 * Saved state for NotificationHelper.fetchWithFallback, holding an account session and a
 * NotificationHelper2 across suspension. Resuming records the result, flags labelBits and
 * re-enters fetchWithFallback on owner with three nulls and itself.
 */
package app.notifications;

import app.matrix.AccountSession;

public final class SettingsContinuationTwo extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationHelper owner;
    public AccountSession session; public NotificationHelper2 helper; public Object result; public int labelBits;

    public SettingsContinuationTwo(app.notifications.NotificationHelper owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = owner.fetchWithFallback(null, null, null, this);
        return x;
    }
}
