/*
 * Continuation frame for DmRoomRepository.filterVisibleRooms: a DmRoomSelector entry, a List and
 * the label survive suspension here, and invokeSuspend saves the resume result and re-enters
 * filterVisibleRooms with two null arguments and this frame.
 */
package app.chat3;

import java.util.List;

import app.dalbera.ui.DmRoomSelector;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListContinuation extends ContinuationImpl {
  public DmRoomSelector entry;

  public final DmRoomRepository owner;

  public List root;

  public Object popRouteChain;

  public int label;

  public ListContinuation(DmRoomRepository dmRoomRepository, ContinuationImpl continuation) {
    super(continuation);
    this.owner = dmRoomRepository;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.filterVisibleRooms(null, null, this);
  }
}
