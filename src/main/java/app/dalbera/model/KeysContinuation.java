/*
 * Suspension frame for SignerRepository.fetchKeys that keeps the key set across suspension plus
 * the resumed result; on resumption it stores the result, sets the sign bit of state and re-enters
 * fetchKeys with itself.
 */
package app.dalbera.model;

import java.util.Set;

import signing.SignerRepository;

public final class KeysContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Set keys;
    public Object result;
    public int state;
    public final SignerRepository owner;

    public KeysContinuation(SignerRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.fetchKeys(this);
    }
}
