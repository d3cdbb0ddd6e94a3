/*
 * Saves the progress of a suspended SettingsSync.syncSettings call. Its fields keep the context,
 * client, account set, preferences and other values across the suspension. invokeSuspend re-enters
 * syncSettings with this same object.
 */
package app.appearance;

import android.content.Context;
import android.content.SharedPreferences;
import app.dalbera.model.TextFormat;
import app.queue.AsyncScope;
import java.util.Set;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Client;

public final class AccountLoadState extends ContinuationImpl {
    public Context context;
    public Client client;
    public int index;
    public int flags;
    public Object result;
    public Object state;
    public Set accounts;
    public TextFormat format;
    public SharedPreferences preferences;
    public String userId;

    public AccountLoadState(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit follows the Kotlin coroutine convention that marks this call as a
        // resume rather than a first entry.
        this.flags |= Integer.MIN_VALUE;
        AsyncScope asyncScope = SettingsSync.scope;
        return SettingsSync.syncSettings(null, null, null, this);
    }
}
