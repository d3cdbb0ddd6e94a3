package app.chat3;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that sets a Compose state to false and then runs one ChatCommands handler, chosen by
 * kind.
 */
public final class ResetAction implements Function0 {
    public final int kind;
    public final MutableState state;
    public final ChatCommands owner;

    public ResetAction(MutableState mutableState, ChatCommands chatCommands, int i) {
        this.kind = i;
        this.state = mutableState;
        this.owner = chatCommands;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Kind 0 runs onDismiss, which is optional and skipped when null. Kind 1 runs onEdit,
            // 2 runs onDelete, 3 runs onShare and any other value runs onPin, a different order
            // from ActionDispatcher's.
            case 0:
                // Each branch clears the state before its handler, so the handler already sees
                // false, and a handler that throws still leaves it false.
                this.state.setValue(false);
                Function0 onDismiss = this.owner.onDismiss;
                if (onDismiss != null) {
                    onDismiss.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(false);
                this.owner.onEdit.invoke();
                break;
            case 2:
                this.state.setValue(false);
                this.owner.onDelete.invoke();
                break;
            case 3:
                this.state.setValue(false);
                this.owner.onShare.invoke();
                break;
            default:
                this.state.setValue(false);
                this.owner.onPin.invoke();
                break;
        }
        return Unit.INSTANCE;
    }
}
