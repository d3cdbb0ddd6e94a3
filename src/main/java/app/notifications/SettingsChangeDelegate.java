/*
 * Forwards settings-change callbacks from the SDK to the store by starting a
 * NotificationSettingsSync coroutine in the store's scope.
 */
package app.notifications;

import org.gallarel.rustcomponents.sdk.NotificationSettingsDelegate;

public final class SettingsChangeDelegate implements NotificationSettingsDelegate {

    public final app.notifications.NotificationSettingsStore owner;

    public SettingsChangeDelegate(app.notifications.NotificationSettingsStore owner) {
        this.owner = owner;

    }

    @Override
    public final void settingsDidChange() {
        app.notifications.NotificationSettingsStore owner = this.owner;
        // launch returns at once, so the callback does not wait for the sync to finish; a burst of
        // changes starts one coroutine for each change.
        kotlinx.coroutines.BuildersKt.launch(owner.getScope(),
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.notifications.NotificationSettingsSync(owner,
                        0));
    }
}
