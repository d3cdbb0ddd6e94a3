package app.agenda;

import java.time.LocalTime;
import java.util.Comparator;
import kotlin.Pair;
import app.api.model.BipeBooking;
import app.api.model.BipeOrder;
import app.api.model.BipeQuoteVersion;

/**
 * Kind picks the element type: bookings by start for 0 and 2, pairs by LocalTime first for 3,
 * orders for 1 and 4, quote versions otherwise.
 */
public final class ComparatorByKind implements Comparator {
    public final int kind;

    public ComparatorByKind(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return d0.c_2.j(((BipeBooking) obj).start, ((BipeBooking) obj2).start);

            case 1:
                // Arguments are swapped for kinds 1, 4 and the default, reversing the order
                // relative to kinds 0, 2 and 3.
                return d0.c_2.j(((BipeOrder) obj2).createdAt, ((BipeOrder) obj).createdAt);

            case 2:
                return d0.c_2.j(((BipeBooking) obj).start, ((BipeBooking) obj2).start);

            case 3:
                return d0.c_2.j((LocalTime) ((Pair) obj).first, (LocalTime) ((Pair) obj2).first);

            case 4:
                return d0.c_2.j(((BipeOrder) obj2).createdAt, ((BipeOrder) obj).createdAt);

            default:
                return d0.c_2.j(((BipeQuoteVersion) obj2).version, ((BipeQuoteVersion) obj).version);
        }
    }
}
