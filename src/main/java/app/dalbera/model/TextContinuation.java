/*
 * Suspension frame for SignerRepository.fetchItems, keeping a list, a string, a mutex and an int
 * count across suspension; resuming stores the result, sets state's sign bit and calls fetchItems
 * with two nulls and itself.
 */
package app.dalbera.model;

import java.util.List;

import signing.SignerRepository;

public final class TextContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public List items;
    public Object result;
    public String text;
    public kotlinx.coroutines.sync.Mutex step;
    public int count;
    public int state;
    public final SignerRepository owner;

    public TextContinuation(SignerRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return owner.fetchItems(null, null, this);
    }
}
