/*
 * A Compose lambda that redraws a people view for an account: it casts its first argument to a
 * Composer, then selector 0 calls ChatCardsKt.PeopleSection and any other selector calls
 * PeopleCard, both with the same six stored values and changed flags from updateChangedFlags(1).
 * It returns Unit and never reads its second argument.
 */
package app.chat3;

import app.appearance.ProfileRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RoomActionLambda implements Function2 {
  public final int openOrder;

  public final Function0 tag;

  public final androidx.compose.ui.Modifier path;

  public final AccountSnapshot engine;

  public final ChatCommands listener;

  public final ProfileRepository source;

  public final String localUrl;

  /**
   * The seventh parameter n is not stored; only n2 becomes the selector, and the fields are read
   * in the order the ChatCardsKt calls expect rather than the order they arrive here.
   */
  public RoomActionLambda(AccountSnapshot accountSnapshot, ProfileRepository profileRepository,
      String string, ChatCommands chatCommands, Function0 function0, androidx.compose.ui.Modifier modifier,
      int n, int n2) {
    this.openOrder = n2;
    this.engine = accountSnapshot;
    this.source = profileRepository;
    this.localUrl = string;
    this.listener = chatCommands;
    this.tag = function0;
    this.path = modifier;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    int n = this.openOrder;
    switch (n) {
      case 0: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.PeopleSection(this.engine, this.source, this.localUrl, this.listener, this.tag, this.path, composer, n2);
        break;
      }
      default: {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
        int n3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.PeopleCard(this.engine, this.source, this.localUrl, this.listener, this.tag, this.path, composer, n3);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
