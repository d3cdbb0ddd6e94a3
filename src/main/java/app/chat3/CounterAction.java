/*
 * A no-argument action that reports a new count for a chat: it calls the two-argument callback
 * with the summary's room id and the stored count moved by one, then returns Boolean.TRUE.
 * Selector 0 passes counts - 1; every other selector passes counts + 1.
 */
package app.chat3;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CounterAction implements Function0 {
  public final int peerPages;

  public final Function2 callback;

  public final ChatSummary summary;

  public final int counts;

  public CounterAction(Function2 function2, ChatSummary chatSummary, int n, int n2) {
    this.peerPages = n2;
    this.callback = function2;
    this.summary = chatSummary;
    this.counts = n;
  }

  @Override
  public final Object invoke() {
    int n = this.peerPages;
    switch (n) {
      case 0: {
        Function2 function2 = this.callback;
        String string = this.summary.roomId;
        // For counts 3, selector 0 sends 2 while selectors 1 and above send 4; with counts 0 this
        // branch sends -1, as no lower bound is applied.
        Integer n2 = this.counts - 1;
        function2.invoke(string, n2);
        break;
      }
      case 1: {
        Function2 function2 = this.callback;
        String string = this.summary.roomId;
        Integer n3 = this.counts + 1;
        function2.invoke(string, n3);
        break;
      }
      default: {
        Function2 function2 = this.callback;
        String string = this.summary.roomId;
        Integer n4 = this.counts + 1;
        function2.invoke(string, n4);
        break;
      }
    }
    return Boolean.TRUE;
  }
}
