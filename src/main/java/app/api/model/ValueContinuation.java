package app.api.model;

import app.api.BusinessApi;
import ne.c_2;

public final class ValueContinuation extends pe.c_2 {
    public Object result;
    public int resumeFlags;

    public ValueContinuation(c_2 continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set, so flags 0 become Integer.MIN_VALUE and lower bits stay.
        this.resumeFlags |= Integer.MIN_VALUE;
        return BusinessApi.uploadItemPhoto(null, null, this, null, null);
    }
}
