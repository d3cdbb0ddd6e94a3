/*
 * A Compose content lambda that redraws the remote banner: it casts its first argument to a
 * Composer, calls ChatCardsKt.showRemoteBanner with the stored banner data and context, and
 * returns Unit. Both selector branches make the same call.
 */
package app.chat3;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContextActionLambda implements Function2 {
  public final int peerPages;

  public final Context context;

  public final PinnedBannerData fallback;

  /**
   * The third int parameter is not stored; only the last one becomes the selector.
   */
  public ContextActionLambda(PinnedBannerData pinnedBannerData, Context context, int n,
      int n2) {
    this.peerPages = n2;
    this.fallback = pinnedBannerData;
    this.context = context;
  }

  @Override
  public final Object invoke(Object object, Object object2) {
    int n = this.peerPages;
    androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer)object;
    switch (n) {
      case 0: {
        // The changed argument is formed by passing 1 through updateChangedFlags; the second
        // invoke argument is never read.
        int n2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.showRemoteBanner(this.fallback, this.context, composer, n2);
        break;
      }
      default: {
        int n3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
        ChatCardsKt.showRemoteBanner(this.fallback, this.context, composer, n3);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
