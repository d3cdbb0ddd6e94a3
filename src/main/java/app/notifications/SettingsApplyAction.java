/*
 * Replays a composable call that takes two callbacks. kind selects one of six targets, from
 * NotificationSettingsKt.CheckupBanner for 0 to LinkContentKt.bindActivityCallbacks for 5 or any
 * other value. Each target gets primaryAction and secondaryAction in that order, then the first
 * argument of invoke and a fixed number passed through k2.b_2.G.
 */
package app.notifications;

import app.agenda.AgendaComposables;
import app.linkdevice.LinkContentKt;
import app.matrix.StartScreenKt;
import app.room2.RoomScreensKt;

public final class SettingsApplyAction implements xe.e_2 {
	public final int kind;
	public final xe.a_2 primaryAction;
	public final xe.a_2 secondaryAction;

		/**
		 * kind is stored as given; any value outside 0 to 4 falls to the last branch.
		 */
		public SettingsApplyAction(xe.a_2 primaryAction, xe.a_2 secondaryAction, int changed, int kind) {
			this.kind = kind;
			this.primaryAction = primaryAction;
			this.secondaryAction = secondaryAction;
		}

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch(this.kind) {
         case 0:
            ((Integer)changedArg).intValue();
            // As in every branch, the second argument must be a non-null Integer, because it is
            // cast and unboxed, but its value is ignored.
            NotificationSettingsKt.CheckupBanner(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(49));
            return je.a0_2.a;
         case 1:
            ((Integer)changedArg).intValue();
            StartScreenKt.AccountStartScaffold(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(1));
            return je.a0_2.a;
         case 2:
            ((Integer)changedArg).intValue();
            // Branches 2 and 3 pass 7, where branches 1, 4 and 5 pass 1 and branch 0 passes 49.
            AgendaComposables.showKeepDialog(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(7));
            return je.a0_2.a;
         case 3:
            ((Integer)changedArg).intValue();
            AgendaComposables.ActionBar(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(7));
            return je.a0_2.a;
         case 4:
            ((Integer)changedArg).intValue();
            RoomScreensKt.CreateGroupDialog(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(1));
            return je.a0_2.a;
         default:
            ((Integer)changedArg).intValue();
            LinkContentKt.bindActivityCallbacks(this.primaryAction, this.secondaryAction, (k2.r_2)composerArg, k2.b_2.G(1));
            return je.a0_2.a;
      }
   }
}
