package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Both variants pass reaction.key to the callback.
 */
public final class NameCallbackWrapper implements Function1 {
    public final int variant;
    public final Function1 callback;
    public final MessageReaction reaction;

    public NameCallbackWrapper(Function1 function1, MessageReaction messageReaction, int i) {
        this.variant = i;
        this.callback = function1;
        this.reaction = messageReaction;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        // The argument must be an Offset or null, because the cast throws otherwise. Its value does
        // not affect the call.
        androidx.compose.ui.geometry.Offset position = (androidx.compose.ui.geometry.Offset) obj;
        switch (i) {
            case 0:
                this.callback.invoke(this.reaction.getKey());
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.reaction.getKey());
                return Unit.INSTANCE;
        }
    }
}
