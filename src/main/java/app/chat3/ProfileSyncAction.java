/*
 * Callback that calls launchShowEffect for one Slot, passing the coroutine scope, store, context
 * and a Compose state along. The two constructors differ only in parameter order, and that order
 * fixes kind: the first gives 0 and the second gives 1.
 */
package app.chat3;

import android.content.Context;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class ProfileSyncAction implements Function0 {
    public final BringPeopleStore client;
    public final Context context;
    public final Slot config;
    public final CoroutineScope store;
    public final int kind;
    public final MutableState valueState;

    public ProfileSyncAction(Slot slot, MutableState mutableState, CoroutineScope coroutineScope,
            BringPeopleStore bringPeopleStore, Context context) {
        this.kind = 0;
        this.config = slot;
        this.valueState = mutableState;
        this.store = coroutineScope;
        this.client = bringPeopleStore;
        this.context = context;
    }

    public ProfileSyncAction(Slot slot, CoroutineScope coroutineScope, BringPeopleStore bringPeopleStore,
            Context context, MutableState mutableState) {
        this.kind = 1;
        this.config = slot;
        this.store = coroutineScope;
        this.client = bringPeopleStore;
        this.context = context;
        this.valueState = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 sends the text held in valueState at the moment invoke runs, not at
            // construction. The cast throws for a non-String value, while null is passed on
            // unchanged.
            case 0:
                Slot slot = this.config;
                ChatListScreenKt.launchShowEffect(this.store, this.client, this.context, this.valueState,
                        slot.index, (String) this.valueState.getValue());
                break;
            default:
                // Kind 1 sends the slot's own name instead and does nothing at all when that name
                // is null.
                String str = this.config.name;
                if (str != null) {
                    Slot slot2 = this.config;
                    ChatListScreenKt.launchShowEffect(this.store, this.client, this.context, this.valueState,
                            slot2.index, str);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
