/*
 * Continuation frame for BringPeopleStore.syncInvites: client, player and label keep the call's
 * state across suspension, and on resume invokeSuspend stores the result and re-enters syncInvites
 * with this frame.
 */
package app.chat3;

import app.api.model.MyInvites;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientContinuation extends ContinuationImpl {
  public MyInvites client;

  public final BringPeopleStore owner;

  public BringPeopleStore player;

  public Object result;

  public int label;

  public ClientContinuation(BringPeopleStore bringPeopleStore, ContinuationImpl continuation) {
    super(continuation);
    this.owner = bringPeopleStore;
  }

  @Override
  public final Object invokeSuspend(Object object) {
    this.result = object;
    // Flags the call as a resumption before re-entering the suspend function.
    this.label |= Integer.MIN_VALUE;
    return this.owner.syncInvites(this);
  }
}
