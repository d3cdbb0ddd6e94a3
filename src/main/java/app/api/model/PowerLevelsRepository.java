package app.api.model;

import ne.c_2;

public final class PowerLevelsRepository extends pe.c_2 {
    public Object result;
    public int resumeFlags;

    public PowerLevelsRepository(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IntegerArgumentException {
        this.result = obj;
        // Only bit 31 changes, so flags 1 become -2147483647 before fetchBadge re-enters.
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBadge(null, null, this);
    }
}
