/*
 * Holds the locals of a suspended loadSettings call on a SettingsRepository, such as shared
 * preferences, notification settings, session and room id. invokeSuspend saves the result, sets
 * the sign bit of state and calls loadSettings with null arguments and itself.
 */
package app.room2;

import android.content.SharedPreferences;
import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.NotificationSettings;

public final class SettingsContinuation extends ContinuationImpl {
    public SharedPreferences preferences;
    public NotificationSettings notificationSettings;
    public AccountSession client;
    public String roomId;
    public int savedInt;
    public int state;
    public Object result;
    public final SettingsRepository owner;

    public SettingsContinuation(SettingsRepository owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.loadSettings(null, null, this);
    }
}
