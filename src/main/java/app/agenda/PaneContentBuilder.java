/*
 * Builds the content of an agenda sheet for the business chat bar. Both branches call
 * AgendaComposables.showAgendaSheet with the actions from viewModel and a remembered
 * BookingToastCallback around context and callback. i depends on which constructor ran. The
 * (chatBar, header, ...) constructor gives 0, which reads header as ServiceBook and derives the
 * business name and service id from it. The (header, chatBar, ...) constructor gives 1, which
 * reads header as InviteStatus and adds a remembered CardLoader. Remembered values are rebuilt
 * only when their keys change or their slot is still empty.
 */
package app.agenda;

import android.content.Context;

import app.api.model.BipeBooking;
import app.api.model.BipeQuote;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PaneContentBuilder implements Function2 {
    public final int i;
    public final BusinessChatBar viewModel;
    public final ConfigureRulesContinuation header;
    public final String title;
    public final Context context;
    public final Function1 callback;

    public PaneContentBuilder(BusinessChatBar viewModel,
            ConfigureRulesContinuation header, String title, Context context, Function1 callback) {
        // i = 0 binds this instance to the ServiceBook branch. A header of any other
        // ConfigureRulesContinuation type throws ClassCastException on the first drawing pass.
        this.i = 0;
        this.viewModel = viewModel;
        this.header = header;
        this.title = title;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.i;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int intValue = ((Number) obj2)
                .intValue();
        switch (i) {
            case 0:
                // Content is built only when this bit test passes. Otherwise only composer.skipToGroupEnd()
                // runs.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    ProfileNameCache actions = this.viewModel.getViewModel().getActions();
                    BookingView bookingView = ((ServiceBook) this.header).moving;
                    String businessName = this.title;
                    // The business name prefers the moving booking view's business over title. For
                    // example, business "Salon" gives "Salon", while a null bookingView or a null
                    // business leaves title.
                    if (bookingView != null) {
                        String business = bookingView.business;
                        if (business != null) {
                            businessName = business;
                        }
                    }
                    // The service id prefers the header's own serviceId and falls back to the
                    // booking's only when that is null. For example, a null header id with booking
                    // id "s1" gives "s1". If all are null, null is passed on.
                    String serviceId = ((ServiceBook) this.header).serviceId;
                    if (serviceId == null) {
                        if (bookingView != null) {
                            BipeBooking booking = bookingView.booking;
                            if (booking != null) {
                                serviceId = booking.serviceId;
                            }
                        }
                    }
                    // The | operator does not short-circuit, so both comparisons run on every
                    // composition even when the first already reports a change.
                    boolean changedInstance = composer.changedInstance(this.context) | composer.changed(this.callback);
                    Object rememberedValue = composer.rememberedValue();
                    // BookingToastCallback kind 0 is rebuilt only when the context instance or
                    // callback changes. Otherwise showAgendaSheet receives the same callback
                    // object as on the previous composition.
                    if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new BookingToastCallback(0, this.context, this.callback);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The booking is passed only when a moving booking view exists. This branch
                    // gives no loader (null).
                    AgendaComposables.showAgendaSheet(actions,
                            businessName,
                            serviceId,
                            bookingView != null ? bookingView.booking : null,
                            null,
                            (Function1) rememberedValue,
                            composer,
                            0,
                            16);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This branch reads the header as InviteStatus. Any other header type throws
                    // ClassCastException here.
                    BipeQuote quote = ((InviteStatus) this.header).quote;
                    BusinessChatBar chatBar = this.viewModel;
                    ProfileNameCache actions = chatBar.getViewModel().getActions();
                    String code = ((InviteStatus) this.header).code;
                    // The CardLoader is rebuilt when the chat bar instance, title or quote
                    // changes, since each of these is captured inside it.
                    boolean changedInstance = composer.changedInstance(chatBar)
                            | composer.changed(this.title) | composer.changedInstance(quote);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new CardLoader(chatBar,
                                this.title,
                                quote,
                                null);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The remembered value must implement Function4. The CardLoader slot is read
                    // before the BookingToastCallback slot on every composition. Reordering the
                    // two blocks would hand each check the value stored by the other.
                    kotlin.jvm.functions.Function4 loader = (kotlin.jvm.functions.Function4) rememberedValue;
                    boolean changedInstance2 = composer.changedInstance(this.context) | composer.changed(
                            this.callback);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue2 = new BookingToastCallback(1, this.context, this.callback);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // Unlike branch 0, this branch passes title unchanged as the business name,
                    // code as the id, no booking, and the CardLoader as loader.
                    AgendaComposables.showAgendaSheet(actions,
                            this.title,
                            code,
                            null,
                            loader,
                            (Function1) rememberedValue2,
                            composer,
                            0,
                            8);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes the same arguments as the first constructor with header and viewModel swapped. That
     * argument order alone selects i = 1.
     */
    public PaneContentBuilder(ConfigureRulesContinuation header, BusinessChatBar viewModel,
            String title, Context context, Function1 callback) {
        this.i = 1;
        this.header = header;
        this.viewModel = viewModel;
        this.title = title;
        this.context = context;
        this.callback = callback;
    }
}
