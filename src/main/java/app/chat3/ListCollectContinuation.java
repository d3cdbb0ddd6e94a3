/*
 * Continuation frame for the static RoomListStore.collectItems: it keeps a List and the switching
 * label across suspension, and on resume stores the result and calls collectItems again with the
 * owner, a null argument and itself.
 */
package app.chat3;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListCollectContinuation extends ContinuationImpl {
  public List success;

  public Object result;

  public int switching;

  public final RoomListStore owner;

  public ListCollectContinuation(RoomListStore roomListStore, ContinuationImpl continuation) {
    super(continuation);
    this.owner = roomListStore;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.switching |= Integer.MIN_VALUE;
    return RoomListStore.collectItems(this.owner, null, this);
  }
}
