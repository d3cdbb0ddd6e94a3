/*
 * Comparator whose behaviour is chosen by variant. 0 orders StickerPack objects by their
 * normalized source, 1 uses natural Comparable order, 2 orders CallMember objects by creation
 * timestamp, 3 and 4 order ChatRequestSummary objects by invitedAt, 5 orders SortItem objects by
 * key, and 6 and the default order Invite objects by creation time. Variants 3, 4, 6 and the
 * default pass the second object first, reversing the order ComparatorUtils.compare gives.
 */
package app.stickers;

import java.util.Comparator;

import app.api.model.Invite;
import app.call2.CallMember;
import app.chat3.ChatRequestSummary;
import app.sort.SortItem;
import app.util.ComparatorUtils;

public final class SortComparator implements Comparator {
    // Selects which of the merged comparator bodies compare() runs.
    public final int variant;

    public SortComparator(int i) {
        this.variant = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComparatorUtils.compare(ComparatorUtils.normalize(((StickerPack) obj).getSource()), ComparatorUtils.normalize(((StickerPack) obj2).getSource()));
            case 1:
                // Both objects must be mutually comparable, or compareTo throws
                // ClassCastException.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 2:
                return ComparatorUtils.compare(((CallMember) obj).getCreatedTs(), ((CallMember) obj2).getCreatedTs());
            case 3:
                Long l = ((ChatRequestSummary) obj2).invitedAt;
                // A null invitedAt counts as 0, so a summary without a timestamp compares like one
                // invited at time 0.
                Long longValue = l != null ? l.longValue() : 0L;
                Long l2 = ((ChatRequestSummary) obj).invitedAt;
                return ComparatorUtils.compare(longValue, l2 != null ? l2.longValue() : 0L);
            case 4:
                Long l3 = ((ChatRequestSummary) obj2).invitedAt;
                Long longValue2 = l3 != null ? l3.longValue() : 0L;
                Long l4 = ((ChatRequestSummary) obj).invitedAt;
                return ComparatorUtils.compare(longValue2, l4 != null ? l4.longValue() : 0L);
            case 5:
                return ComparatorUtils.compare(((SortItem) obj).key, ((SortItem) obj2).key);
            case 6:
                // Arguments are swapped, so the order is the reverse of ComparatorUtils.compare on
                // the two creation times.
                return ComparatorUtils.compare(((Invite) obj2).getCreatedAt(), ((Invite) obj).getCreatedAt());
            default:
                return ComparatorUtils.compare(((Invite) obj2).getCreatedAt(), ((Invite) obj).getCreatedAt());
        }
    }
}
