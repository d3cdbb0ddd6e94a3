package app.notifications;

import org.gallarel.rustcomponents.sdk.NotificationSettingsDelegate;

public final class SettingsChangeDelegate implements NotificationSettingsDelegate {

    public final app.notifications.NotificationSettingsStore owner;

    public SettingsChangeDelegate(app.notifications.NotificationSettingsStore owner) {
        this.owner = owner;

    }

    /**
     * Each call builds a fresh NotificationSettingsSync for the owner and hands it over with the
     * owner's scope. Nothing is kept between calls.
     */
    @Override
    public final void settingsDidChange() {
        app.notifications.NotificationSettingsStore owner = this.owner;
        jf.b0_2.y(owner.scope,
                null, new app.notifications.NotificationSettingsSync(owner,
                        null, 0),
                3);
    }
}
