/*
 * On each invoke, builds a new SyncStep around state with a code chosen by i and hands it to
 * action: i 0 gives code 5, 1 gives 4, 2 gives 2, and any other value gives 3. It returns Unit
 * whatever action returns.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScopedActionRunner implements Function0 {
    public final int i;
    public final Function1 action;
    public final WorkViewModel state;

    public ScopedActionRunner(Function1 action, WorkViewModel state, int i) {
        this.i = i;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.i) {
            case 0:
                // A new SyncStep is built on every call, so action never receives the same
                // instance twice.
                this.action.invoke(new SyncStep(5, this.state));
                break;
            case 1:
                this.action.invoke(new SyncStep(4, this.state));
                break;
            case 2:
                this.action.invoke(new SyncStep(2, this.state));
                break;
            default:
                this.action.invoke(new SyncStep(3, this.state));
                break;
        }
        return Unit.INSTANCE;
    }
}
