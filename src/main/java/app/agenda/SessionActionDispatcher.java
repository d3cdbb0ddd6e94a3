/*
 * Switches the chat bar's sheet to a view of the captured booking when invoked. Kind 0 sets a
 * ServiceBook built with a null first argument, and any other kind sets a BookingOwner.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SessionActionDispatcher implements Function0 {
    public final int kind;
    public final BookingView booking;
    public final BusinessChatBar bar;

    public SessionActionDispatcher(BusinessChatBar businessChatBar, BookingView bookingView, int i) {
        this.kind = i;
        this.bar = businessChatBar;
        this.booking = bookingView;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ServiceBook serviceBook = new ServiceBook(null, this.booking);
                this.bar.setSheetState(serviceBook);
                break;

            // Example: kind 1 or 9 both open the BookingOwner sheet.
            default:
                BookingOwner bookingOwner = new BookingOwner(this.booking);
                this.bar.setSheetState(bookingOwner);
                break;
        }
        return Unit.INSTANCE;
    }
}
