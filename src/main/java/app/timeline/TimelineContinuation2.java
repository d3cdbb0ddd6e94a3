/*
 * Holds the saved locals of a suspended paginateBackwards call, among them the timeline and view
 * model; resuming stores the result and re-enters paginateBackwards with itself.
 */
package app.timeline;

import org.gallarel.rustcomponents.sdk.Timeline;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation for paginateBackwards. */
public final class TimelineContinuation2 extends ContinuationImpl {
  public int loadCount;
  public int pageIndex;
  public final RoomTimelineViewModel host;
  public int step;
  public Timeline timeline;
  public RoomTimelineViewModel viewModel;
  public Object result;
  public int stateBits;

  public TimelineContinuation2(RoomTimelineViewModel host, ContinuationImpl completion) {
    super(completion);
    this.host = host;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.stateBits |= Integer.MIN_VALUE;
    // The static call receives host, a literal 0 and this continuation; the sign bit set on
    // stateBits just before flags it as a resumption.
    return RoomTimelineViewModel.paginateBackwards(this.host, 0, this);
  }
}
