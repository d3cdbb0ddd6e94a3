/*
 * Continuation frame for BringPeopleStore.createInvite: height, message, a CreatedInvite stamp and
 * the label are kept across suspension, and invokeSuspend stores the resume result and re-enters
 * createInvite with 0, null and this frame.
 */
package app.chat3;

import app.api.model.CreatedInvite;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TokenContinuation extends ContinuationImpl {
  public int height;

  public String message;

  public final BringPeopleStore owner;

  public Object popRouteChain;

  public CreatedInvite stamp;

  public int label;

  public TokenContinuation(BringPeopleStore bringPeopleStore, ContinuationImpl continuation) {
    super(continuation);
    this.owner = bringPeopleStore;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.popRouteChain = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.createInvite(0, null, this);
  }
}
