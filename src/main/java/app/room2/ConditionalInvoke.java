/*
 * No-argument callback that forwards to action only when enabled is false; with enabled true,
 * invoke does nothing and still returns Unit.
 */
package app.room2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvoke implements Function0 {
    /**
     * Picks between two branches with the same body, so any value gives the same result.
     */
    public final int caseIndex;
    public final Function0 action;
    public final boolean enabled;

    public ConditionalInvoke(boolean enabled, Function0 action, int caseIndex) {
        this.caseIndex = caseIndex;
        this.enabled = enabled;
        this.action = action;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                if (!this.enabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
            default:
                if (!this.enabled) {
                    this.action.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
