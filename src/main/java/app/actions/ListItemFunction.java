/*
 * A Function1 that unboxes its argument as a Number, calls list.get at that index, discards the
 * element and returns null. Every branch, the default included, runs the same statement, so kind
 * has no effect on what happens.
 */
package app.actions;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ListItemFunction implements Function1 {
    /**
     * Any int is accepted. Values 0 to 28 have explicit cases and all others go to the default,
     * with identical behaviour.
     */
    public final int kind;
    /**
     * Only read: its elements are fetched but never returned or passed on.
     */
    public final List list;

    public ListItemFunction(int i, List list2) {
        this.kind = i;
        this.list = list2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // The lookup still checks bounds. With a two-element list, index 2 throws
                // IndexOutOfBoundsException here instead of the call returning null. An argument
                // that is not a Number throws ClassCastException from the cast.
                this.list.get(((Number) p0).intValue());
                break;
            case 1:
                this.list.get(((Number) p0).intValue());
                break;
            case 2:
                this.list.get(((Number) p0).intValue());
                break;
            case 3:
                this.list.get(((Number) p0).intValue());
                break;
            case 4:
                this.list.get(((Number) p0).intValue());
                break;
            case 5:
                this.list.get(((Number) p0).intValue());
                break;
            case 6:
                this.list.get(((Number) p0).intValue());
                break;
            case 7:
                this.list.get(((Number) p0).intValue());
                break;
            case 8:
                this.list.get(((Number) p0).intValue());
                break;
            case 9:
                this.list.get(((Number) p0).intValue());
                break;
            case 10:
                this.list.get(((Number) p0).intValue());
                break;
            case 11:
                this.list.get(((Number) p0).intValue());
                break;
            case 12:
                this.list.get(((Number) p0).intValue());
                break;
            case 13:
                this.list.get(((Number) p0).intValue());
                break;
            case 14:
                this.list.get(((Number) p0).intValue());
                break;
            case 15:
                this.list.get(((Number) p0).intValue());
                break;
            case 16:
                this.list.get(((Number) p0).intValue());
                break;
            case 17:
                this.list.get(((Number) p0).intValue());
                break;
            case 18:
                this.list.get(((Number) p0).intValue());
                break;
            case 19:
                this.list.get(((Number) p0).intValue());
                break;
            case 20:
                this.list.get(((Number) p0).intValue());
                break;
            case 21:
                this.list.get(((Number) p0).intValue());
                break;
            case 22:
                this.list.get(((Number) p0).intValue());
                break;
            case 23:
                this.list.get(((Number) p0).intValue());
                break;
            case 24:
                this.list.get(((Number) p0).intValue());
                break;
            case 25:
                this.list.get(((Number) p0).intValue());
                break;
            case 26:
                this.list.get(((Number) p0).intValue());
                break;
            case 27:
                this.list.get(((Number) p0).intValue());
                break;
            case 28:
                this.list.get(((Number) p0).intValue());
                break;
            default:
                this.list.get(((Number) p0).intValue());
                break;
        }
        // Returns null in every case, never the fetched element.
        return null;
    }
}
