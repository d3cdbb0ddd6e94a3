/*
 * Item content for a lazy list of DeviceRow entries. Given an a_2 value, an index, an r_2 value
 * and change flags, it takes the row at that index from the captured list and builds a string for
 * it with ErrorPolicy.format. It then emits SettingsScreensKt2.DeviceListItem with the row, that
 * string and the captured RoomSummaryComparator. The two classId bodies differ only in their
 * replace-group key.
 */
package app.settings2;

import androidx.compose.foundation.lazy.a_2;
import app.devices.DeviceRow;
import java.util.ArrayList;
import app.compose.runtime.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class LazyItemContent2 implements Function4 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Passed unchanged to every DeviceListItem.
     */
    public final RoomSummaryComparator $item;
    /**
     * Indexed by the item position; an index outside its range throws IndexOutOfBoundsException.
     */
    public final ArrayList $list;
    public final ErrorPolicy $state;

    public LazyItemContent2(ArrayList arrayList, ErrorPolicy errorPolicy, RoomSummaryComparator roomSummaryComparator, int i) {
        this.classId = i;
        this.$list = arrayList;
        this.$state = errorPolicy;
        this.$item = roomSummaryComparator;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int i;
        switch (this.classId) {
            case 0:
                a_2 lazyItemScope = (a_2) obj;
                int iIntValue = ((Number) obj2).intValue();
                r_2 composer = (r_2) obj3;
                int iIntValue2 = ((Number) obj4).intValue();
                // Bits in mask 6 describe the first argument. If the caller left them 0, they
                // become 4 when changed reports a change and 2 when it does not. For example,
                // incoming 0 with a changed first argument gives 4.
                if ((iIntValue2 & 6) == 0) {
                    i = (composer.changed(lazyItemScope) ? 4 : 2) | iIntValue2;
                } else {
                    i = iIntValue2;
                }
                // Bits in mask 48 do the same for the index: 32 when it changed, 16 when it did
                // not.
                if ((iIntValue2 & 48) == 0) {
                    i |= composer.changed(iIntValue) ? 32 : 16;
                }
                // Mask 147 covers bit 0, both pairs and bit 128. Only the exact value 146 (2, 16
                // and 128 set, bit 0 clear) passes false to shouldExecute. For example, flags of 2
                // and 16 alone give 18, so true is passed.
                if (composer.shouldExecute((i & 147) != 146, i & 1)) {
                    DeviceRow deviceRow = (DeviceRow) this.$list.get(iIntValue);
                    // Keeps the row's composition slots inside their own group; its key differs
                    // from the key in the other body.
                    composer.startReplaceGroup(494797483);
                    String strFormat2 = this.$state.format(deviceRow);
                    SettingsScreensKt2.DeviceListItem(deviceRow, strFormat2, this.$item, composer, 0);
                    composer.endReplaceGroup();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                a_2 lazyItemScope2 = (a_2) obj;
                int iIntValue3 = ((Number) obj2).intValue();
                r_2 composer2 = (r_2) obj3;
                int iIntValue4 = ((Number) obj4).intValue();
                if ((iIntValue4 & 6) == 0) {
                    // Same flag merge as in the first body, written back into the incoming flags
                    // variable.
                    iIntValue4 = (composer2.changed(lazyItemScope2) ? 4 : 2) | iIntValue4;
                }
                if ((iIntValue4 & 48) == 0) {
                    iIntValue4 |= composer2.changed(iIntValue3) ? 32 : 16;
                }
                if (composer2.shouldExecute((iIntValue4 & 147) != 146, iIntValue4 & 1)) {
                    DeviceRow deviceRow2 = (DeviceRow) this.$list.get(iIntValue3);
                    composer2.startReplaceGroup(369423764);
                    String strFormat3 = this.$state.format(deviceRow2);
                    SettingsScreensKt2.DeviceListItem(deviceRow2, strFormat3, this.$item, composer2, 0);
                    composer2.endReplaceGroup();
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
