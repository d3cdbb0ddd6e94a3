package app.poll;

import kotlin.Unit;

public final class CallbackInvoker implements kotlin.jvm.functions.Function0 {
    // Selects which of the merged lambda bodies invoke() runs.
    public final int variant;
    public final kotlin.jvm.functions.Function1 callback;
    public final PollData value;

    public CallbackInvoker(kotlin.jvm.functions.Function1 function1, PollData pollData2, int i) {
        this.variant = i;
        this.callback = function1;
        this.value = pollData2;
    }

    @Override
    public final Object invoke() {
        // Variant 0 passes the whole PollData. Any other variant passes only its eventId, so
        // value must be non-null there.
        switch (this.variant) {
            case 0:
                this.callback.invoke(this.value);
                return Unit.INSTANCE;
            default:
                this.callback.invoke(this.value.getEventId());
                return Unit.INSTANCE;
        }
    }
}
