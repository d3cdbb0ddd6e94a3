/*
 * Saves the state of a suspended resolveRoomMode call across suspension, such as the room info,
 * notification settings and the room's settings object. On resume it stores the result, sets the
 * sign bit of state and calls resolveRoomMode with null arguments and itself.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Client;
import org.gallarel.rustcomponents.sdk.NotificationSettings;
import org.gallarel.rustcomponents.sdk.RoomInfo;
import org.gallarel.rustcomponents.sdk.RoomNotificationSettings;

public final class NotificationSettingsContinuation extends ContinuationImpl {
    public RoomInfo roomInfo;
    public NotificationSettings notificationSettings;
    public Client client;
    public String roomId;
    public NotifyModeResolver repository;
    public RoomNotificationSettings roomSettings;
    /**
     * An int local kept across a suspension alongside the objects above.
     */
    public int savedInt;
    public int state;
    public Object result;
    public final NotifyModeResolver owner;

    public NotificationSettingsContinuation(NotifyModeResolver owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.resolveRoomMode(null, null, this);
    }
}
