package app.api.model;

import pe.c_2;

public final class AgendaActions extends c_2 {
    public final AccountApi owner;
    public Object result;
    public int resumeFlags;

    public AgendaActions(AccountApi accountApi, c_2 continuation) {
        super(continuation);
        this.owner = accountApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Bit 31 is set and lower bits are untouched, so flags 6 become -2147483642.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.submitHandleChanges(null, null, null, this);
    }
}
