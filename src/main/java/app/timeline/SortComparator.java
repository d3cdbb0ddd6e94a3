package app.timeline;

import app.chat.ui2.ShareChatScreen;
import java.util.Comparator;

public final class SortComparator implements Comparator {
    public final int classId;

    public SortComparator(int i) {
        this.classId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // Both names pass through ShareChatScreen.normalizeSearchText before being
                // compared in ascending order.
                return kotlin.comparisons.ComparisonsKt.compareValues(ShareChatScreen.normalizeSearchText(((ForwardChat) obj).getName()), ShareChatScreen.normalizeSearchText(((ForwardChat) obj2).getName()));
            case 1:
                // The arguments are swapped, so a larger reactedAt sorts first.
                return kotlin.comparisons.ComparisonsKt.compareValues(((ReactionSender) obj2).getReactedAt(), ((ReactionSender) obj).getReactedAt());
            default:
                Long readAt = ((ReceiptReader) obj2).getReadAt();
                // A missing readAt counts as 0. Readers at 5 and at null compare as (0, 5), so the
                // reader at 5 sorts first.
                long readAtValue = readAt != null ? readAt.longValue() : 0L;
                Long readAt2 = ((ReceiptReader) obj).getReadAt();
                return kotlin.comparisons.ComparisonsKt.compareValues(readAtValue, readAt2 != null ? readAt2.longValue() : 0L);
        }
    }
}
