/*
 * Holds the suspended state of NotificationHelper2.onMessageReceived. It saves the notification
 * item, two NotificationTarget values, five strings, the account session and a helper reference
 * across suspension.
 */
package app.notifications;

import org.gallarel.rustcomponents.sdk.NotificationItem;

import app.model.NotificationTarget;
import app.matrix.AccountSession;

public final class RoomNotificationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationHelper2 owner2;
    public NotificationItem item; public String firstText; public NotificationTarget target; public String secondText; public String thirdText; public NotificationTarget otherTarget; public String fourthText; public String fifthText; public AccountSession client; public NotificationHelper2 helper; public Object result; public int labelBits;

    public RoomNotificationContinuation(app.notifications.NotificationHelper2 owner2,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = owner2;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // Re-enters onMessageReceived on owner2 with three null arguments and this continuation,
        // returning its result unchanged.
        Object x = owner2.onMessageReceived(null, null, null, this);
        return x;
    }
}
