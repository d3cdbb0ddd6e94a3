/*
 * Carries the suspended state of InviteRepository.collectInvites, including the loop iterator, the
 * current ChatRequestSummary and two lists, so the loop can resume where it stopped.
 */
package app.chat3;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation2 extends ContinuationImpl {
    public Iterator iterator;
    public final /* synthetic */ InviteRepository this$0;
    public ChatRequestSummary currentItem;
    public Object result;
    public int stateBits;
    public List items;
    public List otherItems;

    public ListContinuation2(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Saves the resume value, sets the sign bit of stateBits and re-enters collectInvites with
        // a null argument and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.collectInvites(null, this);
    }
}
