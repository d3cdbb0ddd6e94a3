/*
 * Holds the suspended state of NotificationSettingsStore.applyDefaultMode. It saves a GroupPhase,
 * the NotificationSettings handle and a boolean flag across suspension, along with the result.
 */
package app.notifications;

import org.gallarel.rustcomponents.sdk.NotificationSettings;

public final class SettingsUpdateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final app.notifications.NotificationSettingsStore owner;
    public GroupPhase phase; public NotificationSettings settings; public Object result; public boolean flag; public int labelBits;

    public SettingsUpdateContinuation(app.notifications.NotificationSettingsStore owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        // Re-entry passes owner, null, false and null, with this continuation last. The literal
        // false fills a primitive boolean parameter, which cannot take null.
        Object x = app.notifications.NotificationSettingsStore.applyDefaultMode(owner, null, false, null, this);
        return x;
    }
}
