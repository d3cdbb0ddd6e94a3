/*
 * Keeps the resumption state of a suspended RoomTimelineViewModel.inviteUser call, with slots for
 * a ProfileSuspendLambda, a Room and a String. On resumption it records the result, sets the sign
 * bit of label and re-enters inviteUser with a null argument and itself.
 */
package app.timeline;

import app.people.ProfileSuspendLambda;
import org.gallarel.rustcomponents.sdk.Room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomContinuation extends ContinuationImpl {
    public ProfileSuspendLambda L$0;
    public Room L$1;
    public String L$2;
    public int label;
    public Object result;
    public final RoomTimelineViewModel this$0;

    public RoomContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.inviteUser(null, this);
    }
}
