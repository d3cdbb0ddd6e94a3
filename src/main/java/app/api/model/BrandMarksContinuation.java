package app.api.model;

import ne.c_2;

public final class BrandMarksContinuation extends pe.c_2 {
    public Object result;
    public int resumeFlags;

    public BrandMarksContinuation(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) throws IntegerArgumentException {
        this.result = obj;
        // Only bit 31 changes, so an already negative flags value stays the same.
        this.resumeFlags |= Integer.MIN_VALUE;
        return BipeApiKt.fetchBrandMarks(null, null, this);
    }
}
