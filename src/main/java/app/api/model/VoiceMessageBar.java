/*
 * Continuation for AccountApi.requestAttestationChallenge: on resume it keeps the incoming value,
 * sets the sign bit of resumeFlags and calls that method again with itself.
 */
package app.api.model;


public final class VoiceMessageBar extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final AccountApi owner;
    public Object result;
    public int resumeFlags;

    public VoiceMessageBar(AccountApi accountApi, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = accountApi;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeFlags |= Integer.MIN_VALUE;
        return this.owner.requestAttestationChallenge(this);
    }
}
