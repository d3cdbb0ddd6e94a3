/*
 * Applies a toggle in a fixed order. First updateAccount gets the flag and the session user id,
 * read at call time. Then SettingsSync.markPending receives the captured context. The haptic runs
 * last, on the captured view.
 */
package app.settings2;

import android.content.Context;
import android.view.View;

import app.appearance.SettingsSync;
import app.chat3.AccountStore;
import app.api.BusinessApi;
import kotlinx.coroutines.CoroutineScope;
import app.dalbera.ui.FeedbackType;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Stores the flag for the current user, marks "mural" pending and plays a tick.
public final class TickCallback implements Function1 {
    public final AssistantSettingsStore store;
    public final Context context;
    public final AccountStore accountStore;
    public final View view;

    public TickCallback(AccountStore accountStore, AssistantSettingsStore assistantSettingsStore, Context context, View view) {
        this.accountStore = accountStore;
        this.store = assistantSettingsStore;
        this.context = context;
        this.view = view;
    }

    @Override // xe.Function1
    public final Object invoke(Object obj) {
        boolean enabled = ((Boolean) obj).booleanValue();
        // The user id is read from store.session on every call, so a session change between calls
        // is picked up.
        String userId = this.store.getSession().getUserId();
        this.accountStore.updateAccount(userId, enabled);
        CoroutineScope scope = SettingsSync.INSTANCE.getScope();
        Context context = this.context;
        SettingsSync.INSTANCE.markPending(context, "mural");
        BusinessApi.performHaptic(this.view, FeedbackType.Tick);
        return Unit.INSTANCE;
    }
}
