/*
 * Carries refreshInvites across suspension points. The AvatarImageUtils, an iterator, the current
 * name and a BipeMyInvites value survive between resumptions, along with the last result and the
 * label.
 */
package app.invites2;

import app.api.model.BipeMyInvites;

import app.people.AvatarImageUtils;

import java.util.Iterator;

public final class IterateContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AvatarImageUtils avatarImageUtils;
    /**
     * An iterator stored here outlives each suspension, so its position is kept between
     * resumptions.
     */
    public Iterator iterator;
    public String name;
    public BipeMyInvites myInvites;
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public IterateContinuation(InvitesViewModel invitesViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Resuming calls refreshInvites again with this object as its continuation.
        return this.this$0.refreshInvites(this);
    }
}
