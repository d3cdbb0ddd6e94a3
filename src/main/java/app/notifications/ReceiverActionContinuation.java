/*
 * Saved state for NotificationActionReceiver.markReadAndDismiss. It keeps the notification target,
 * a text, the account session, the room and the application object across suspension, along with
 * the result.
 */
package app.notifications;

import chat.bipe.app.BipeApplication;
import chat.bipe.app.notifications.NotificationActionReceiver;

import org.gallarel.rustcomponents.sdk.Room;

import app.model.NotificationTarget;
import app.matrix.AccountSession;

public final class ReceiverActionContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final chat.bipe.app.notifications.NotificationActionReceiver receiver;
    public NotificationTarget target; public String text; public AccountSession session; public Room room; public BipeApplication app; public Object result; public int labelBits;

    public ReceiverActionContinuation(chat.bipe.app.notifications.NotificationActionReceiver receiver,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // After recording the result and setting the sign bit of labelBits, it re-enters
        // markReadAndDismiss through the static form: the receiver first, null for the three other
        // inputs, and itself last.
        Object x = NotificationActionReceiver.markReadAndDismiss(receiver, null, null, null, this);
        return x;
    }
}
