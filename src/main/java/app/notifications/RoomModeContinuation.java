/*
 * Saved state for NotificationSettingsStore.loadSettings. The settings state object, the
 * NotificationSettings handle, three RoomNotificationMode values and two booleans are kept across
 * suspension, together with the result.
 */
package app.notifications;

import org.gallarel.rustcomponents.sdk.NotificationSettings;
import org.gallarel.rustcomponents.sdk.RoomNotificationMode;

public final class RoomModeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationSettingsStore owner;
    public NotificationSettingsState state; public NotificationSettings settings; public RoomNotificationMode firstMode; public RoomNotificationMode secondMode; public RoomNotificationMode thirdMode; public boolean changed; public boolean isDefault; public Object result; public int labelBits;

    public RoomModeContinuation(app.notifications.NotificationSettingsStore owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // Once the result is stored and labelBits is flagged, loadSettings is re-entered with null
        // and this continuation. Its return value, possibly the suspension marker, is passed up
        // unchanged.
        Object x = owner.loadSettings(null, this);
        return x;
    }
}
