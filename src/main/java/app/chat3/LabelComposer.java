/*
 * Composable content lambda that shows one text field of a RoomListController, with kind choosing
 * the field. invoke receives the Composer and an Integer of change flags, then asks the composer
 * whether to run. If so, it emits one TextComponent.Text call that sets only the string and leaves
 * every other argument at the values shown; otherwise it skips to the end of the current group.
 * Each branch returns Unit.
 */
package app.chat3;

import app.compose.runtime.Composer;
import app.people.RoomListController;
import app.text.TextComponent;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LabelComposer implements Function2 {
    public final RoomListController labels;
    public final int kind;

    public LabelComposer(RoomListController roomListController, int i) {
        this.kind = i;
        this.labels = roomListController;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kinds 0 to 5 read client, job, scope, handler, items and roomListResult in that order,
        // and any other kind reads taskHandle. The chosen field is cast to String, so a non-null
        // value of another type throws ClassCastException when that branch runs.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // The second argument carries change flags, and only its two lowest bits are
                // inspected.
                int intValue = ((Integer) obj2).intValue();
                // The second argument is false only when the two low bits equal 2: flags 6 (binary
                // 110) give false and 7 (binary 111) give true. The first argument is the lowest
                // bit alone, so 6 passes 0 and 7 passes 1.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    TextComponent.Text((String) this.labels.client, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.job, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute(intValue3 & 1, (intValue3 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.scope, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute(intValue4 & 1, (intValue4 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.handler, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 131070);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if (composer5.shouldExecute(intValue5 & 1, (intValue5 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.items, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if (composer6.shouldExecute(intValue6 & 1, (intValue6 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.roomListResult, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if (composer7.shouldExecute(intValue7 & 1, (intValue7 & 3) != 2)) {
                    TextComponent.Text((String) this.labels.taskHandle, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
