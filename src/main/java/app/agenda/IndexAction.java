/*
 * Looks up the element at a given index in the captured list and discards it. Every kind takes the
 * same path and returns null rather than Unit.INSTANCE.
 */
package app.agenda;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Lambdas que leem um item por índice na lista capturada. */
public final class IndexAction implements Function1<Number, Unit> {
    public final int kind;
    public final List items;

    public IndexAction(int kind, List items) {
        this.kind = kind;
        this.items = items;
    }

    @Override
    public Unit invoke(Number it) {
        switch (kind) {
            case 0:
                // intValue narrows the number first: 2.9 gives index 2, and a Long of 4294967297
                // gives 1. An index below 0, or one not below the list size, throws
                // IndexOutOfBoundsException, and a null argument throws NullPointerException.
                items.get(it.intValue());
                // Callers typed against Function1<Number, Unit> receive null here, not the Unit
                // singleton.
                return null;
            case 1:
                items.get(it.intValue());
                return null;
            case 2:
                items.get(it.intValue());
                return null;
            case 3:
                items.get(it.intValue());
                return null;
            case 4:
                items.get(it.intValue());
                return null;
            case 5:
                items.get(it.intValue());
                return null;
            case 6:
                items.get(it.intValue());
                return null;
            case 7:
                items.get(it.intValue());
                return null;
            case 8:
                items.get(it.intValue());
                return null;
            case 9:
                items.get(it.intValue());
                return null;
            case 10:
                items.get(it.intValue());
                return null;
            case 11:
                items.get(it.intValue());
                return null;
            case 12:
                items.get(it.intValue());
                return null;
            case 13:
                items.get(it.intValue());
                return null;
            case 14:
                items.get(it.intValue());
                return null;
            case 15:
                items.get(it.intValue());
                return null;
            case 16:
                items.get(it.intValue());
                return null;
            default:
                // Kinds above 16 and negative kinds reach this branch, which behaves like all the
                // others.
                items.get(it.intValue());
                return null;
        }
    }
}
