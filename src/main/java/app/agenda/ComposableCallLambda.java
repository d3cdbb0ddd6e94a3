/*
 * Two-argument callback that redraws one of three chat screens using the captured session, room
 * store and back handler. The variant picks the screen: 0 gives showChatList, 1 gives
 * showChatAgenda and any other value gives showChatList2.
 */
package app.agenda;

import app.chat3.RoomListStore;
import androidx.compose.runtime.Composer;
import app.compose.runtime.Updater;
import app.matrix.AccountSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableCallLambda implements Function2 {
    public final int variant;
    public final AccountSession api;
    public final RoomListStore rooms;
    public final Function1 onBack;

    public ComposableCallLambda(AccountSession api, RoomListStore rooms, Function1 onBack, int flags, int variant) {
        this.variant = variant;
        this.api = api;
        this.rooms = rooms;
        this.onBack = onBack;
    }

    @Override 
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                // Each branch builds new changed flags from 1 instead of reusing the ones it was
                // given.
                int changed = Updater.updateChangedFlags(1);
                AgendaComposables.showChatList(this.api, this.rooms, this.onBack, composer, changed);
                break;
            }
            case 1: {
                int changed = Updater.updateChangedFlags(1);
                AgendaComposables.showChatAgenda(this.api, this.rooms, this.onBack, composer, changed);
                break;
            }
            default: {
                int changed = Updater.updateChangedFlags(1);
                AgendaComposables.showChatList2(this.api, this.rooms, this.onBack, composer, changed);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
