/*
 * Sends the captured chat's roomId to onEvent when invoked; kinds 0, 1 and every other value do
 * the same, so kind changes nothing about the result.
 */
package app.agenda;

import kotlin.Unit;
import app.chat3.ChatSummary;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeTextAction implements Function0 {
    public final int kind;
    public final Function1 onEvent;
    /**
     * Only the roomId field of the chat is read.
     */
    public final ChatSummary chat;

    public InvokeTextAction(Function1 onEvent, ChatSummary chatSummary, int i) {
        this.kind = i;
        this.onEvent = onEvent;
        this.chat = chatSummary;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String roomId = this.chat.roomId;
                // onEvent receives a String, and its own return value is dropped.
                this.onEvent.invoke(roomId);
                return Unit.INSTANCE;

            case 1:
                String roomId2 = this.chat.roomId;
                this.onEvent.invoke(roomId2);
                return Unit.INSTANCE;

            default:
                String roomId3 = this.chat.roomId;
                this.onEvent.invoke(roomId3);
                return Unit.INSTANCE;
        }
    }
}
