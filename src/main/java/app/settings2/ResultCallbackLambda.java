/*
 * Turns a fixed case number into a fixed argument for a one-argument callback. Each call site thus
 * gets a no-argument function that reports one set answer: a String, null, a boolean, a new or
 * shared sheet object, the Integer 1, or a Customer value.
 */
package app.settings2;

import app.agenda.NewOrder;
import app.agenda.NewQuote;
import app.agenda.NewQuoteRequest;
import app.agenda.QueueJoin;
import app.agenda.ServiceBook;
import app.api.model.Customer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ResultCallbackLambda implements Function0 {
    public final int caseIndex;
    /**
     * A raw Function1, so nothing checks that a case's argument fits what the callback expects; a
     * mismatch shows up only inside the callback.
     */
    public final Function1 callback;

    public ResultCallbackLambda(int i, Function1 function1) {
        this.caseIndex = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke() {
        // caseIndex is fixed at construction, so one instance always sends the same argument,
        // except case 17, which sends a new ServiceBook each time.
        switch (this.caseIndex) {
            case 0:
                // The only case that sends a String.
                this.callback.invoke("0");
                break;
            case 1:
                // Cases 1 to 5 all send null.
                this.callback.invoke(null);
                break;
            case 2:
                this.callback.invoke(null);
                break;
            case 3:
                this.callback.invoke(null);
                break;
            case 4:
                this.callback.invoke(null);
                break;
            case 5:
                this.callback.invoke(null);
                break;
            case 6:
                // Cases 6, 12, 15, 16 and 23 send TRUE; 7 to 11, 13, 14, 22, 24, 25 and 27 send
                // FALSE.
                this.callback.invoke(Boolean.TRUE);
                break;
            case 7:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 8:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 9:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 10:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 11:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 12:
                this.callback.invoke(Boolean.TRUE);
                break;
            case 13:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 14:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 15:
                this.callback.invoke(Boolean.TRUE);
                break;
            case 16:
                this.callback.invoke(Boolean.TRUE);
                break;
            case 17:
                // A new ServiceBook is built on every invoke, from its defaults.
                ServiceBook book = new ServiceBook(null, null);
                this.callback.invoke(book);
                break;
            case 18:
                // Cases 18 to 21 send the chat bar's other sheets after the booking's (the menu's
                // order: order, quote, quote request, queue), each its shared instance.
                this.callback.invoke(NewOrder.INSTANCE);
                break;
            case 19:
                this.callback.invoke(NewQuote.INSTANCE);
                break;
            case 20:
                this.callback.invoke(NewQuoteRequest.INSTANCE);
                break;
            case 21:
                this.callback.invoke(QueueJoin.INSTANCE);
                break;
            case 22:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 23:
                this.callback.invoke(Boolean.TRUE);
                break;
            case 24:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 25:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 26:
                // Autoboxed through Integer.valueOf; this is the only numeric argument.
                Integer integer = 1;
                this.callback.invoke(integer);
                break;
            case 27:
                this.callback.invoke(Boolean.FALSE);
                break;
            case 28:
                // Case 28 reports SERVED; any value above 28, and any negative one, falls to
                // NO_SHOW.
                this.callback.invoke(Customer.SERVED);
                break;
            default:
                this.callback.invoke(Customer.NO_SHOW);
                break;
        }
        // Every case makes exactly one callback call and then returns Unit; the callback's own
        // result is discarded.
        return Unit.INSTANCE;
    }
}
