/*
 * Wraps a one-argument callback and an AccountSnapshot as a no-argument function: invoking it
 * passes the snapshot's account room id to the callback and returns Unit. The selector stored at
 * construction picks one of four switch branches, but each branch makes the same call.
 */
package app.chat3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CallbackInvoker implements Function0 {
  public final int peerPages;

  public final Function1 callback;

  public final AccountSnapshot chatId;

  public CallbackInvoker(Function1 function1, AccountSnapshot accountSnapshot, int n) {
    this.peerPages = n;
    this.callback = function1;
    this.chatId = accountSnapshot;
  }

  @Override
  public final Object invoke() {
    int n = this.peerPages;
    switch (n) {
      case 0: {
        Function1 function1 = this.callback;
        // The room id is read from the snapshot on each invoke rather than captured in the
        // constructor.
        String string = this.chatId.account.roomId;
        function1.invoke(string);
        break;
      }
      case 1: {
        Function1 function1 = this.callback;
        String string = this.chatId.account.roomId;
        function1.invoke(string);
        break;
      }
      case 2: {
        Function1 function1 = this.callback;
        String string = this.chatId.account.roomId;
        function1.invoke(string);
        break;
      }
      default: {
        Function1 function1 = this.callback;
        String string = this.chatId.account.roomId;
        function1.invoke(string);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
