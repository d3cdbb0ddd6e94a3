/*
 * Continuation for the static f_2.b. Resuming stores the result, sets label's sign bit and calls
 * f_2.b with owner and this object, passing null or zero elsewhere.
 */
package app.ui.layout;

import app.ui.layout.f_2;

public final class ArrangeContinuation extends pe.c_2 {
    public Object result;
    public int label;
    public final f_2 owner;

    public ArrangeContinuation(f_2 owner, pe.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return f_2.b(this.owner, null, 0.0f, 0.0f, null, this);
    }
}
