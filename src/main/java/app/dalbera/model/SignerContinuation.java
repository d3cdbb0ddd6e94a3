/*
 * Suspension frame for SignerRepository.fetchSigners, keeping a mutex and an int count across
 * suspension; resuming stores the result, sets state's sign bit and re-enters fetchSigners with
 * this frame.
 */
package app.dalbera.model;

import signing.SignerRepository;

public final class SignerContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex cursor;
    public int count;
    public Object result;
    public int state;
    public final SignerRepository owner;

    public SignerContinuation(SignerRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.fetchSigners(this);
    }
}
