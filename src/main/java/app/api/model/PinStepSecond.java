package app.api.model;

import pe.c_2;

public final class PinStepSecond extends c_2 {
    public final AccountApi owner;
    public Object result;
    public int resumeFlags;

    public PinStepSecond(AccountApi accountApi, c_2 continuation) {
        super(continuation);
        this.owner = accountApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set and lower bits are kept, so flags 4 become -2147483644.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.loginBeta(null, null, this);
    }
}
