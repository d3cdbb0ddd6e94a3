/*
 * A no-argument action that hides something by setting visible to false and then passes value to
 * callback; both kinds run the same steps.
 */
package app.notifications;

public final class ResetFlagAction implements kotlin.jvm.functions.Function0 {
	public final int kind;
	public final kotlin.jvm.functions.Function1 callback;
	public final Object value;
	public final androidx.compose.runtime.MutableState visible;

	public ResetFlagAction(kotlin.jvm.functions.Function1 callback, Object value, androidx.compose.runtime.MutableState visible, int kind) {
		this.kind = kind;
		this.callback = callback;
		this.value = value;
		this.visible = visible;
	}

   @Override
   public final Object invoke() {
      switch(this.kind) {
         case 0:
            // visible is cleared before callback runs, so the callback already sees it as false.
            this.visible.setValue(Boolean.FALSE);
            this.callback.invoke(this.value);
            return kotlin.Unit.INSTANCE;
         default:
            this.visible.setValue(Boolean.FALSE);
            this.callback.invoke(this.value);
            return kotlin.Unit.INSTANCE;
      }
   }
}
