/*
 * Holds the state of a suspended AccountApi.submitHandleChanges call: on resume it keeps the
 * incoming value, marks itself resumed and calls that method again with itself.
 */
package app.api.model;


public final class AgendaActions extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AccountApi owner;
    public Object result;
    public int resumeFlags;

    public AgendaActions(AccountApi accountApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is the Kotlin coroutine marker that this frame is being resumed rather than
        // started anew.
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.submitHandleChanges(null, null, null, this);
    }
}
