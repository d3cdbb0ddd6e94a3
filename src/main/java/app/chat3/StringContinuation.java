/*
 * Continuation frame for DmRoomRepository.findRoomName: it holds a formatted string and the label
 * between suspensions, and on resume saves the result and calls findRoomName again with two nulls
 * and itself.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StringContinuation extends ContinuationImpl {
  public final DmRoomRepository owner;

  public String formatted;

  public Object popRouteChain;

  public int label;

  public StringContinuation(DmRoomRepository dmRoomRepository, ContinuationImpl continuation) {
    super(continuation);
    this.owner = dmRoomRepository;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.findRoomName(null, null, this);
  }
}
