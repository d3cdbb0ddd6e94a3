package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Only variant 0 completes with TRUE. Decline, dismiss and any other variant all pass FALSE, so the
 * receiver cannot tell them apart.
 */
public final class BooleanSetterAction implements Function0 {
    public final int variant;
    public final kotlinx.coroutines.CompletableDeferred target;

    public BooleanSetterAction(kotlinx.coroutines.CompletableDeferred pendingResponse, int i) {
        this.variant = i;
        this.target = pendingResponse;
    }

    private Unit confirm() {
        this.target.complete(Boolean.TRUE);
        return Unit.INSTANCE;
    }

    private Unit decline() {
        this.target.complete(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    private Unit dismiss() {
        this.target.complete(Boolean.FALSE);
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
