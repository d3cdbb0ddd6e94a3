package app.notifications;

import androidx.core.graphics.drawable.IconCompat;

import org.gallarel.rustcomponents.sdk.NotificationItem;

import app.matrix.AccountSession;

/**
 * Keeps the item, session and icon built so far for loadAvatars. The two arguments go as null on
 * re-entry.
 */
public final class NotificationIconContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationHelper2 owner;
    public NotificationItem item; public AccountSession session; public IconCompat icon; public Object result; public int labelBits;

    public NotificationIconContinuation(app.notifications.NotificationHelper2 owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = owner.loadAvatars(null, null, this);
        return x;
    }
}
