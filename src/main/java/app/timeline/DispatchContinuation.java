/*
 * Holds a suspended loadMembership call's saved fields; on resume it records the result and
 * re-enters loadMembership with nulls and itself.
 */
package app.timeline;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for loadMembership. */
public final class DispatchContinuation extends ContinuationImpl {
  public String label;
  public final RoomTimelineViewModel host;
  public String title;
  public RoomTimelineViewModel owner;
  public Object result;
  public int stateBits;

  public DispatchContinuation(RoomTimelineViewModel host, ContinuationImpl completion) {
    super(completion);
    this.host = host;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The sign bit flags a resumption, telling loadMembership to reuse this object.
    this.stateBits |= Integer.MIN_VALUE;
    return this.host.loadMembership(null, null, this);
  }
}
