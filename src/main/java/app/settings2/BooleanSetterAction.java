package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only variant 0 passes TRUE to U. Decline, dismiss and any other variant all pass FALSE, so the
 * receiver cannot tell them apart. target must be a jf.r_2.
 */
public final class BooleanSetterAction implements Function0 {
    public final int variant;
    public final jf.q_2 target;

    public BooleanSetterAction(jf.q_2 pendingResponse, int i) {
        this.variant = i;
        this.target = pendingResponse;
    }

    private Unit confirm() {
        ((jf.r_2) this.target).U(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private Unit decline() {
        ((jf.r_2) this.target).U(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    private Unit dismiss() {
        ((jf.r_2) this.target).U(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return confirm();
            case 1:
                return decline();
            default:
                return dismiss();
        }
    }
}
