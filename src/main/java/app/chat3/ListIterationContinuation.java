/*
 * Suspension frame for InviteRepository.filterInvites, with slots for the resumed value, a label
 * and the loop state current, iterator and list; this class sets none of them.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.Iterator;
import java.util.List;

public final class ListIterationContinuation extends ContinuationImpl {
    public ChatRequestSummary current;
    public Iterator iterator;
    public List list;
    public Object result;
    public int label;
    public final InviteRepository owner;

    public ListIterationContinuation(InviteRepository inviteRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = inviteRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is stored and the top bit of label is set, so 1 becomes -2147483647, before
        // filterInvites is re-entered with a null first argument and this frame.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return InviteRepository.filterInvites(this.owner, null, this);
    }
}
