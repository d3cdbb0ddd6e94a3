/*
 * Compose restart lambda that re-renders one of three screens for an AccountSession, with mode
 * picking the screen and the stored text, callback and flags passed on.
 */
package app.poll;

import app.matrix.AccountSession;
import app.room2.GroupScreensKt;

import kotlin.Unit;

public final class ComposeAction implements kotlin.jvm.functions.Function2 {
   public final String text;
   public final kotlin.jvm.functions.Function0 callback;
   public final AccountSession owner;
   /**
    * Changed-flags value from the first call. invoke sets bit 0 with | 1 before
    * updateChangedFlags, so 6 becomes 7.
    */
   public final int flags;
   public final int mode;
   public ComposeAction(AccountSession accountSession, String text, kotlin.jvm.functions.Function0 callback, int flags, int mode) {
      super();
      this.mode = mode;
      this.owner = accountSession;
      this.text = text;
      this.callback = callback;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      int mode = this.mode;
      androidx.compose.runtime.Composer currentComposer = (androidx.compose.runtime.Composer) composer;
      ((Integer) changed).intValue();
      // Mode 0 shows poll history and 1 the notifications screen; every other value, negatives
      // included, shows the group link screen.
      switch(mode) {
      case 0:
         // All three screens get the same owner, text, callback and flags | 1 through updateChangedFlags, so
         // mode changes only which screen renders.
         PollScreens.showPollHistory(this.owner, this.text, this.callback, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
         break;
      case 1:
         GroupScreensKt.NotificationsScreen(this.owner, this.text, this.callback, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
         break;
      default:
         GroupScreensKt.GroupLinkScreen(this.owner, this.text, this.callback, currentComposer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
      }

      return Unit.INSTANCE;
   }
}
