/*
 * A no-argument action that, depending on kind, reads or clears a Compose MutableState and passes
 * a value to a one-argument callback. Some kinds call the callback only under a condition, two
 * clear the state first, and the default kind builds a filtered list. Every path returns Unit.
 */
package app.agenda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import androidx.compose.runtime.MutableState;
import app.api.model.BipeBookingCustomer;
import app.dalbera.ui.Constants;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Lambdas que repassam o valor de um MutableState ao callback. */
public final class CatalogFilterAction implements Function0<Unit> {
    public final int kind;

    public final Function1 callback;

    public final MutableState state;

    public CatalogFilterAction(Function1 function1, MutableState mutableState, int kind) {
        this.kind = kind;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public Unit invoke() {
        switch (kind) {
            case 0:
                // readFlag is given the state itself, and the callback gets false only when
                // readFlag returns false.
                if (!AgendaComposables.readFlag(state)) {
                    callback.invoke(false);
                }
                return Unit.INSTANCE;
            case 1:
                // The cast lets a null state value through as null, while a non-Boolean value
                // throws ClassCastException.
                callback.invoke((Boolean) state.getValue());
                break;
            case 2:
                BipeBookingCustomer customer = (BipeBookingCustomer) state.getValue();
                if (customer != null) {
                    callback.invoke(customer);
                }
                return Unit.INSTANCE;
            case 3:
                // Unboxing makes a null state value throw NullPointerException, and a true value
                // means no callback.
                if (!((Boolean) state.getValue()).booleanValue()) {
                    callback.invoke(false);
                }
                return Unit.INSTANCE;
            case 4:
                if (!((Boolean) state.getValue()).booleanValue()) {
                    callback.invoke(false);
                }
                return Unit.INSTANCE;
            case 5:
                // The state is cleared before the callback runs, so the callback already sees
                // null.
                state.setValue(null);
                callback.invoke("catalog");
                break;
            case 6:
                state.setValue(null);
                callback.invoke(null);
                break;
            default:
                // The result keeps the order of customFilters, not the order of the set: filters
                // [a, b, c] with state {c, a} give [a, c]. An empty set still invokes the
                // callback, with an empty list. Kinds 7 and above, and negative kinds, land here.
                Iterable allCustomFilters = Constants.customFilters;
                Iterator it = allCustomFilters.iterator();
                ArrayList arrayList = new ArrayList();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((Set) state.getValue()).contains((String) next)) {
                        arrayList.add(next);
                    }
                }
                callback.invoke(arrayList);
                break;
        }
        return Unit.INSTANCE;
    }
}
