/*
 * A no-argument function that calls start on the stored PinnedBannerData with the stored Context
 * and returns Unit; its two selector branches do the same thing.
 */
package app.chat3;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextStarter implements Function0 {
  public final int peerPages;

  public final PinnedBannerData fallback;

  public final Context context;

  public ContextStarter(PinnedBannerData pinnedBannerData, Context context, int n) {
    this.peerPages = n;
    this.fallback = pinnedBannerData;
    this.context = context;
  }

  @Override
  public final Object invoke() {
    int n = this.peerPages;
    switch (n) {
      case 0: {
        this.fallback.start(this.context);
        break;
      }
      default: {
        this.fallback.start(this.context);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
