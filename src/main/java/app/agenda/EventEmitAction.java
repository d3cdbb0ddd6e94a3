package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Lambdas que comutam o estado do sheet ativo. */
public final class EventEmitAction implements Function0<Unit> {
    public final BusinessChatBar chatBar;

    public final int kind;

    public EventEmitAction(BusinessChatBar businessChatBar, int kind) {
        this.kind = kind;
        this.chatBar = businessChatBar;
    }

    @Override
    public Unit invoke() {
        // Kind 0 builds a new ServiceBook on every call; the other kinds install shared INSTANCE
        // objects, and values above 3 all select QueueJoin.
        switch (kind) {
            case 0:
                chatBar.setSheetState(new ServiceBook(null, null));
                return Unit.INSTANCE;
            case 1:
                chatBar.setSheetState(NewOrder.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                chatBar.setSheetState(NewQuote.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                chatBar.setSheetState(NewQuoteRequest.INSTANCE);
                return Unit.INSTANCE;
            default:
                chatBar.setSheetState(QueueJoin.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
