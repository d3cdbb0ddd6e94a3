/*
 * Continuation frame for InviteRepository.joinInvitedRoom: coverage, options and label keep the
 * call's state across suspension, and invokeSuspend saves the resume result in popRouteChain and
 * calls joinInvitedRoom again with a null argument and itself.
 */
package app.chat3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomContinuation extends ContinuationImpl {
  public int coverage;

  public final InviteRepository owner;

  public String options;

  public Object popRouteChain;

  public int label;

  public RoomContinuation(InviteRepository inviteRepository, ContinuationImpl continuation) {
    super(continuation);
    this.owner = inviteRepository;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.joinInvitedRoom(null, this);
  }
}
