/*
 * Continuation frame for RoomListStore.buildRoomSummary: it carries a RoomInfo, a Room and the
 * label between suspensions, and on resume saves the result and re-enters buildRoomSummary with a
 * null first argument and this frame, which holds the saved values.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Room;
import org.gallarel.rustcomponents.sdk.RoomInfo;

public final class RoomInfoContinuation extends ContinuationImpl {
  public RoomInfo info;

  public Object result;

  public final RoomListStore owner;

  public int label;

  public Room workspaceId;

  public RoomInfoContinuation(RoomListStore roomListStore, ContinuationImpl continuation) {
    super(continuation);
    this.owner = roomListStore;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.buildRoomSummary(null, this);
  }
}
