/*
 * A Compose lambda that recomposes ChatCardsKt.RequestsScreen with a stored InviteRepository,
 * ProfileRepository and three callbacks. Both selector branches are identical: they cast the first
 * argument to a Composer, pass changed flags from updateChangedFlags(1) and return Unit, so the
 * selector value changes nothing visible.
 */
package app.chat3;

import app.appearance.ProfileRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsInvoker implements Function2 {
  public final int editor;

  public final Function1 action;

  public final Function0 provider;

  public final Function0 store;

  public final InviteRepository holder;

  public final ProfileRepository path;

  /**
   * The sixth parameter n is dropped; function0 becomes provider and function02 becomes store, and
   * RequestsScreen receives them in that order, so swapping the two Function0 arguments here would
   * swap their roles in the screen.
   */
  public SettingsInvoker(InviteRepository inviteRepository, ProfileRepository profileRepository, Function0 function0, Function1 function1, Function0 function02, int n, int n2) {
    this.editor = n2;
    this.holder = inviteRepository;
    this.path = profileRepository;
    this.provider = function0;
    this.action = function1;
    this.store = function02;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    int n = this.editor;
    switch (n) {
      case 0: {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)object;
        int n2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.RequestsScreen(this.holder, this.path, this.provider, this.action, this.store, composer2, n2);
        break;
      }
      default: {
        androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer)object;
        int n3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.RequestsScreen(this.holder, this.path, this.provider, this.action, this.store, composer2, n3);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
