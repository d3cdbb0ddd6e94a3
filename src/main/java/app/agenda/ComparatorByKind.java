/*
 * Sorts agenda data by one key chosen by kind. Each kind casts its arguments to one type, so
 * mixing types throws ClassCastException. Kinds 0 and 2 order bookings by start, and kind 3 orders
 * Pairs by their LocalTime first element, all ascending. Kinds 1 and 4 and every other value swap
 * the operands to sort descending.
 */
package app.agenda;

import java.time.LocalTime;
import java.util.Comparator;
import kotlin.Pair;
import app.api.model.BipeBooking;
import app.api.model.BipeOrder;
import app.api.model.BipeQuoteVersion;

public final class ComparatorByKind implements Comparator {
    public final int kind;

    public ComparatorByKind(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return kotlin.comparisons.ComparisonsKt.compareValues(((BipeBooking) obj).getStart(), ((BipeBooking) obj2).getStart());

            case 1:
                // With obj2 read first, an order created later compares as smaller and so comes
                // earlier.
                return kotlin.comparisons.ComparisonsKt.compareValues(((BipeOrder) obj2).getCreatedAt(), ((BipeOrder) obj).getCreatedAt());

            case 2:
                return kotlin.comparisons.ComparisonsKt.compareValues(((BipeBooking) obj).getStart(), ((BipeBooking) obj2).getStart());

            case 3:
                return kotlin.comparisons.ComparisonsKt.compareValues((LocalTime) ((Pair) obj).getFirst(), (LocalTime) ((Pair) obj2).getFirst());

            case 4:
                return kotlin.comparisons.ComparisonsKt.compareValues(((BipeOrder) obj2).getCreatedAt(), ((BipeOrder) obj).getCreatedAt());

            default:
                return kotlin.comparisons.ComparisonsKt.compareValues(((BipeQuoteVersion) obj2).getVersion(), ((BipeQuoteVersion) obj).getVersion());
        }
    }
}
