/*
 * Stores the arguments of a composable call and replays them when invoked. Kind 0 calls
 * NotificationSettingsKt.SwitchRow and kind 1 calls SignupScreens.ActionCard, both with the same
 * text, checked and enabled values and the stored callback.
 */
package app.notifications;

import app.chat.SignupScreens;

public final class NotificationAction implements xe.e_2 {
	public final int kind;
	public final String text;
	public final boolean checked;
	public final boolean enabled;
	public final je.e_2 callback;
	public final int flags;

	/**
	 * Kind 0 needs an xe.c_2 callback, which invoke casts back for SwitchRow.
	 */
	public NotificationAction(String text, boolean checked, boolean enabled, xe.c_2 callback, int flags) {
		this.kind = 0;
		this.text = text;
		this.checked = checked;
		this.enabled = enabled;
		this.callback = callback;
		this.flags = flags;
	}

   public NotificationAction(String text, boolean checked, boolean enabled, xe.a_2 callback, int changed, int flags) {
      this.kind = 1;
      this.text = text;
      this.checked = checked;
      this.enabled = enabled;
      this.callback = callback;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      switch (this.kind) {
         case 0: {
            xe.c_2 onChange = (xe.c_2)this.callback;
            ((Integer)changedArg).intValue();
            // SwitchRow gets flags with bit 0 set, so 0 becomes 1 and 2 becomes 3.
            NotificationSettingsKt.SwitchRow(this.text, this.checked, this.enabled, onChange, (k2.r_2)composerArg, k2.b_2.G(this.flags | 1));
            return je.a0_2.a;
         }
         default: {
            xe.a_2 onClick = (xe.a_2)this.callback;
            ((Integer)changedArg).intValue();
            // ActionCard gets the fixed 1 through k2.b_2.G and the stored flags as its last
            // argument.
            SignupScreens.ActionCard(this.text, this.checked, this.enabled, onClick, (k2.r_2)composerArg, k2.b_2.G(1), this.flags);
            return je.a0_2.a;
         }
      }
   }
}
