/*
 * Switches the chat bar's sheet to a view of the captured quote when invoked, choosing the sheet
 * type from kind and returning Unit.
 */
package app.agenda;

import kotlin.Unit;
import app.api.model.BipeQuote;
import kotlin.jvm.functions.Function0;

public final class ChannelActionDispatcher implements Function0 {
    public final int kind;
    public final BusinessChatBar bar;
    public final BipeQuote quote;

    public ChannelActionDispatcher(BusinessChatBar businessChatBar, BipeQuote bipeQuote, int i) {
        this.kind = i;
        this.bar = businessChatBar;
        this.quote = bipeQuote;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                QuoteOrder quoteOrder = new QuoteOrder(this.quote);
                this.bar.setSheetState(quoteOrder);
                break;

            // Every kind except 0 lands here, so 1 or 7 alike give a QuoteBuild with a null second
            // argument.
            default:
                QuoteBuild quoteBuild = new QuoteBuild(this.quote, null);
                this.bar.setSheetState(quoteBuild);
                break;
        }
        return Unit.INSTANCE;
    }
}
