/*
 * Continuation for f_2.d. Resuming stores the result, sets label's sign bit and calls owner.d
 * again with this object, passing null or zero for the other arguments.
 */
package app.ui.layout;

import app.ui.layout.f_2;

public final class MeasureContinuation extends pe.c_2 {
    public Object result;
    public int label;
    public final f_2 owner;

    public MeasureContinuation(f_2 owner, pe.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.d(null, 0.0f, null, this);
    }
}
