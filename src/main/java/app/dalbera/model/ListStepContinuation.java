package app.dalbera.model;

import java.util.List;

public final class ListStepContinuation extends pe.c_2 {
    public List items;
    public Object result;
    public int label;
    public final HandleCache owner;

    public ListStepContinuation(HandleCache cache, pe.c_2 continuation) {
        super(continuation);
        this.owner = cache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label to mark this as a resumed call, then re-enters flushPending
        // with this same object.
        this.label |= Integer.MIN_VALUE;
        return HandleCache.flushPending(this.owner, this);
    }
}
