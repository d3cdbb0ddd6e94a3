package app.notifications;

public final class ResetFlagAction implements xe.a_2 {
	public final int kind;
	public final xe.c_2 callback;
	public final Object value;
	public final k2.a1_2 visible;

	public ResetFlagAction(xe.c_2 callback, Object value, k2.a1_2 visible, int kind) {
		this.kind = kind;
		this.callback = callback;
		this.value = value;
		this.visible = visible;
	}

   @Override
   public final Object invoke() {
      // Both kinds behave identically. visible is set to false before the callback runs, so the
      // flag is already cleared even if the callback throws.
      switch(this.kind) {
         case 0:
            this.visible.setValue(Boolean.FALSE);
            this.callback.invoke(this.value);
            return je.a0_2.a;
         default:
            this.visible.setValue(Boolean.FALSE);
            this.callback.invoke(this.value);
            return je.a0_2.a;
      }
   }
}
