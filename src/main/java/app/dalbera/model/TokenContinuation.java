/*
 * Suspension frame for SignerRepository.fetchToken, keeping a token string, a mutex and a count
 * across suspension; resuming stores the result, sets state's sign bit and calls fetchToken with
 * null and itself.
 */
package app.dalbera.model;

import signing.SignerRepository;

public final class TokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String token;
    public Object result;
    public kotlinx.coroutines.sync.Mutex step;
    public int count;
    public int state;
    public final SignerRepository owner;

    public TokenContinuation(SignerRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.fetchToken(null, this);
    }
}
