/*
 * Suspension frame for HandleChangeStore.save, holding the file and mutex kept across suspension,
 * the last resumed result and an integer state label.
 */
package app.dalbera.model;

import java.io.File;

public final class FileContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public File file;
    public kotlinx.coroutines.sync.Mutex flow;
    public Object result;
    public int state;
    public final HandleChangeStore owner;

    public FileContinuation(HandleChangeStore owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of state before handing this frame back to save.
        this.state |= Integer.MIN_VALUE;
        return owner.save(this);
    }
}
