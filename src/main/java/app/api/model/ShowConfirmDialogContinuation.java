/*
 * Resume state for dialogs.ConfirmDialog.show: invokeSuspend saves the delivered value in result,
 * sets label's sign bit, then calls show again passing null arguments and this continuation.
 */
package app.api.model;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ShowConfirmDialogContinuation extends ContinuationImpl
{
    public Object result;
    public int label;

    public ShowConfirmDialogContinuation(Continuation completion)
    {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;
        return dialogs.ConfirmDialog.show(null, null, this);
    }
}
