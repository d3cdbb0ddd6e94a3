/*
 * Composes one row of a lazy queue list: it takes the BipeQueuePlace at the row index, works out a
 * subtitle, and passes both with a remembered OrderActionHandler to QueueItemDetails. The subtitle
 * is looked up in the emotes map by the customer's detail. Failing that, it is built from the
 * customer name and, for web places, a record mark. The handler captures scope, context, actions,
 * the place, emotes and all five MutableStates.
 */
package app.agenda;

import android.content.Context;
import androidx.compose.foundation.lazy.LazyItemScope;
import chat.bipe.app.R;
import java.util.List;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.api.model.BipeQueuePlace;
import androidx.compose.runtime.snapshots.SnapshotStateMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class LazyListItemContent implements Function4 {
    /**
     * Indexed by the row position; each element is cast to BipeQueuePlace, and an index past the
     * end throws IndexOutOfBoundsException.
     */
    public final List items;
    public final CoroutineScope scope;
    public final Context context;
    public final ProfileNameCache actions;
    public final SnapshotStateMap emotes;
    public final MutableState visibleState;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;

    public LazyListItemContent(List list, CoroutineScope scope, Context context, ProfileNameCache agendaActions, SnapshotStateMap emoteMap,
            MutableState visibleState, MutableState stateB, MutableState stateC, MutableState stateD, MutableState stateE) {
        this.items = list;
        this.scope = scope;
        this.context = context;
        this.actions = agendaActions;
        this.emotes = emoteMap;
        this.visibleState = visibleState;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        int i = ((Number) obj2).intValue();
        Composer composer = (Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int flags;
        // With the scope bits (mask 6) clear, flags gets 4 if composer.changed(itemScope) is true, else
        // 2, ORed with changed.
        if ((changed & 6) == 0) {
            flags = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // With the index bits (mask 48) clear, 32 is added when composer.changed(i) is true, else
        // 16; for changed 0, an unchanged scope and a new index, flags becomes 2 | 32 = 34.
        if ((changed & 48) == 0) {
            flags |= composer.changed(i) ? 32 : 16;
        }
        // Mask 147 tests bits 0, 1, 4 and 7: flags 146 gives false and 0 as arguments, while flags
        // 34 gives 34 & 147 = 2, so true and 0.
        if (composer.shouldExecute((flags & 147) != 146, flags & 1)) {
            BipeQueuePlace bipeQueuePlace = (BipeQueuePlace) this.items.get(i);
            composer.startReplaceGroup(-315624713);
            // A null detail skips the map lookup and leads straight to the fallback subtitle.
            String id = bipeQueuePlace.getCustomer().getDetail();
            String subtitle;
            if (id != null) {
                subtitle = (String) this.emotes.get(id);
            } else {
                subtitle = null;
            }
            // Without a mapped label, fall back to the customer name plus the record mark when set.
            if (subtitle == null) {
                // Every branch opens and closes its own replace group, keeping start and end calls
                // paired whichever path is taken.
                composer.startReplaceGroup(-1672744157);
                String name = bipeQueuePlace.getCustomer().getName();
                String suffix = "";
                if (name == null) {
                    name = "";
                }
                if (bipeQueuePlace.getWeb()) {
                    composer.startReplaceGroup(-1672742708);
                    // A null name with the web flag set yields just the separator and the mark,
                    // since name becomes an empty string first.
                    suffix = " \u00b7 " + app.compose.ComposerCalls.stringResource(R.string.bipe_web_record_mark, composer);
                } else {
                    composer.startReplaceGroup(-315359449);
                }
                composer.endReplaceGroup();
                subtitle = name + suffix;
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1672746667);
                composer.endReplaceGroup();
            }
            // needUpdate is true while visibleState holds false; the handler is rebuilt only when
            // a composer.h check is true or the slot is androidx.compose.runtime.Composer.Companion.getEmpty().
            boolean needUpdate = !(Boolean) this.visibleState.getValue();
            boolean updated = composer.changedInstance(this.scope) | composer.changedInstance(this.context) | composer.changedInstance(this.actions) | composer.changedInstance(bipeQueuePlace);
            Object obj6 = composer.rememberedValue();
            if (updated || obj6 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                OrderActionHandler handler = new OrderActionHandler(this.actions, bipeQueuePlace, this.scope, this.visibleState, this.stateB, this.context, this.stateC, this.stateD, this.emotes, this.stateE);
                composer.updateRememberedValue(handler);
                obj6 = handler;
            }
            BusinessScreensKt.QueueItemDetails(bipeQueuePlace, subtitle, needUpdate, (Function1) obj6, composer, 0);
            // Closes the group opened before the place was read.
            composer.endReplaceGroup();
        } else {
            // Skipped rows keep their earlier output and remembered handler.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
