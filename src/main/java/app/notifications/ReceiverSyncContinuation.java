/*
 * Saved state for NotificationActionReceiver.awaitTimelineListener, keeping an lf.e_2 channel and
 * a TaskHandle across suspension.
 */
package app.notifications;

import chat.bipe.app.notifications.NotificationActionReceiver;

import org.gallarel.rustcomponents.sdk.TaskHandle;

public final class ReceiverSyncContinuation extends pe.c_2 {

    public final chat.bipe.app.notifications.NotificationActionReceiver receiver;
    public lf.e_2 channel; public TaskHandle handle; public Object result; public int labelBits;

    public ReceiverSyncContinuation(chat.bipe.app.notifications.NotificationActionReceiver receiver,
            pe.c_2 continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        int defaultValue = NotificationActionReceiver.defaultValue;
        // Re-enters awaitTimelineListener on the stored receiver with a null argument and this
        // continuation. It returns that call's result, which may be the suspension marker.
        Object x = receiver.awaitTimelineListener(null, this);
        return x;
    }
}
