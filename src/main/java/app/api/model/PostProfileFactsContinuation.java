package app.api.model;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resume state for AccountApi.postProfileFacts, keeping the resumed value and the owning client.
 */
public final class PostProfileFactsContinuation extends ContinuationImpl
{
    public Object result;
    public int label;
    public final AccountApi owner;

    public PostProfileFactsContinuation(AccountApi this_, ContinuationImpl completion)
    {
        super(completion);
        this.owner = this_;
    }

    @Override
    public final Object invokeSuspend(Object result)
    {
        this.result = result;
        // Flag the continuation as resumed before re-entering the suspend function.
        this.label |= 0x80000000;
        // Passes itself so that execution continues on this same continuation object.
        return owner.postProfileFacts(null, null, this);
    }
}
