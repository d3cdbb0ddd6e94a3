package app.api.model;

import ne.c_2;

public final class BadgeProofsContinuation extends pe.c_2 {
    public Object result;
    public int resumeFlags;

    public BadgeProofsContinuation(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IntegerArgumentException {
        this.result = obj;
        // Setting bit 31 again has no further effect, because OR is idempotent.
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBadgeProofs(null, null, this);
    }
}
