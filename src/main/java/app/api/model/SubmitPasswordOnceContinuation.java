package app.api.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for AccountApi.submitPasswordOnce, keeping the resumed value and the owning client.
 */
public final class SubmitPasswordOnceContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final AccountApi owner;

    public SubmitPasswordOnceContinuation(AccountApi this_, ContinuationImpl completion)
    {
        super(completion);
        this.owner = this_;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= -2147483648;
        return owner.submitPasswordOnce(null, null, null, null, this);
    }
}
