/*
 * Suspension frame for InviteRepository.buildInvite, with slots for a Room, a RoomInfo and a
 * RoomMember; only owner is set at construction.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Room;
import org.gallarel.rustcomponents.sdk.RoomInfo;
import org.gallarel.rustcomponents.sdk.RoomMember;

public final class RoomRefreshContinuation extends ContinuationImpl {
    public RoomMember member;
    public Room room;
    public RoomInfo roomInfo;
    public Object result;
    public int label;
    public final InviteRepository owner;

    public RoomRefreshContinuation(InviteRepository inviteRepository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = inviteRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, so 0 becomes Integer.MIN_VALUE, before buildInvite is
        // re-entered with a null first argument and this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildInvite(null, this);
    }
}
