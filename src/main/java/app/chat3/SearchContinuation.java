/*
 * Carries the suspended state of InviteRepository.findDuplicateInvite, holding the loop iterator,
 * the current ChatRequestSummary, three strings and a flag between resumptions.
 */
package app.chat3;

import java.util.Iterator;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SearchContinuation extends ContinuationImpl {
    public Iterator iterator;
    public final /* synthetic */ InviteRepository this$0;
    public ChatRequestSummary roomState;
    public Object result;
    public int stateBits;
    public String query;
    public String prefix;
    public String current;
    public boolean flag;

    public SearchContinuation(InviteRepository inviteRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = inviteRepository;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Saves the resume value, sets the sign bit of stateBits and re-enters findDuplicateInvite
        // with null, false and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.findDuplicateInvite(null, false, this);
    }
}
