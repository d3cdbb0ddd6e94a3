/*
 * No-argument callback that forwards to one of the ChatCommands handlers, chosen by kind, and
 * returns TRUE to its caller whichever handler ran.
 */
package app.chat3;

import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    public final ChatCommands actions;
    public final int kind;

    public ActionDispatcher(ChatCommands chatCommands, int i) {
        this.kind = i;
        this.actions = chatCommands;
    }

    @Override
    public final Object invoke() {
        // Kind 0 runs onDelete, 1 runs onShare and 2 runs onPin; any other value, negatives
        // included, falls through to onEdit.
        switch (this.kind) {
            case 0:
                this.actions.onDelete.invoke();
                break;
            case 1:
                this.actions.onShare.invoke();
                break;
            case 2:
                this.actions.onPin.invoke();
                break;
            default:
                this.actions.onEdit.invoke();
                break;
        }
        return Boolean.TRUE;
    }
}
