/*
 * Holds syncDirectMessages' progress between suspensions: a room id, a rooms value, the current
 * Room and item, the last result and the step label, plus the InvitesViewModel it resumes.
 */
package app.invites2;

import org.gallarel.rustcomponents.sdk.Room;

public final class RoomContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String roomId;
    public Object rooms;
    /**
     * Room and item start as null when the continuation is created.
     */
    public Room room = null;
    public Object item = null;
    public Object result;
    public int label;
    public final InvitesViewModel this$0;

    public RoomContinuation(InvitesViewModel invitesViewModel, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = invitesViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        // Resuming re-enters syncDirectMessages with this object as its continuation.
        return this.this$0.syncDirectMessages(this);
    }
}
