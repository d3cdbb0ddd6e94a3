/*
 * A Compose lambda that recomposes ChatCardsKt.PersonItem with twelve captured values. It has no
 * selector: invoke casts its first argument to a Composer, derives changed flags from the stored
 * changed bits and passes the what value through untouched, then returns Unit.
 */
package app.chat3;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.compose.state.c_2;
import w2.d_2;

public final class RoomActionRunner implements Function2 {
  public final androidx.compose.ui.Modifier args;

  public final Function2 text;

  public final int what;

  public final d_2 options;

  public final List tokens;

  public final Function0 listener;

  public final c_2 config;

  public final int changed;

  public final long context;

  public final AccountSnapshot holder;

  public final String name;

  public final ChatCommands event;

  public RoomActionRunner(AccountSnapshot accountSnapshot, String string, ChatCommands chatCommands, Function0 function0, List list, long l, androidx.compose.ui.Modifier modifier, d_2 layoutOptions, Function2 function2, c_2 composableContent, int n, int n2) {
    this.holder = accountSnapshot;
    this.name = string;
    this.event = chatCommands;
    this.listener = function0;
    this.tokens = list;
    this.context = l;
    this.args = modifier;
    this.options = layoutOptions;
    this.text = function2;
    this.config = composableContent;
    // changed holds the caller's original flag bits; what is handed to PersonItem as its last
    // argument without change.
    this.changed = n;
    this.what = n2;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
    // OR-ing with 1 sets the low bit before updateChangedFlags runs, e.g. changed 6 becomes 7 and
    // changed 7 stays 7.
    int n = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    ChatCardsKt.PersonItem(this.holder, this.name, this.event, this.listener, this.tokens, this.context, this.args, this.options, this.text, this.config, composer, n, this.what);
    return Unit.INSTANCE;
  }
}
