/*
 * Renders a TextButton whose click calls one method on the held NotificationSettingsStore:
 * confirmGroupsMode for kind 0, cancelGroupsMode for kind 1 and dismissErrors for any other kind.
 * Each branch first asks the composer whether to run, then keeps the click action in the
 * composition, so one ActionLambda per store is reused across recompositions. The button content
 * is a NotificationSettingsKt lambda: SwitchLambda, HeaderLambda or TrailingLambda.
 */
package app.notifications;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import app.actions.ActionLambda;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class GroupsModeAction implements Function2<Composer, Integer, Unit> {
	public final int kind;
	/**
	 * Receiver of the remembered action; when the composer reports it changed, a new action bound
	 * to it replaces the old one.
	 */
	public final NotificationSettingsStore store;

	public GroupsModeAction(NotificationSettingsStore store, int kind) {
		this.kind = kind;
		this.store = store;
	}

   @Override
   public final Unit invoke(Composer composerArg, Integer changedArg) {
         Composer composer = composerArg;
         switch(this.kind) {
            case 0: {
               // The first argument is true unless the low two bits of changedArg equal 2, so 6 (6
               // & 3 = 2) gives false and 7 gives true; bit 0 goes as the second argument. A false
               // result skips the body.
               if(composer.shouldExecute((((Integer)changedArg).intValue() & 3) != 2, ((Integer)changedArg).intValue() & 1)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.changed(store) | false;
                  Object onClick = composer.rememberedValue();
                  // A new ActionLambda is built and stored through updateRememberedValue only when changed reports the
                  // store as changed or rememberedValue returns the Empty marker. Otherwise the object it
                  // returned is reused.
                  if(storeChanged || onClick == Composer.Companion.getEmpty()) {
                     // The name and descriptor strings give confirmGroupsMode with the descriptor
                     // ()V, a method that takes no parameters and returns void.
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "confirmGroupsMode", "confirmGroupsMode()V", 0, 0, 12);
                     composer.updateRememberedValue(action);
                     onClick = action;
                  }

                  // The cast to Function0 holds only because the remembered slot always holds an
                  // ActionLambda stored by this branch, in this or an earlier composition.
                  ButtonKt.TextButton((Function0<Unit>)onClick, null, false, null, null, null, null, null, null, NotificationSettingsKt.SwitchLambda, composer, 805306368, 510);
               } else {
                  // Skipping keeps the group's earlier output; no remembered lookup and no button
                  // call happen.
                  composer.skipToGroupEnd();
               }

               return Unit.INSTANCE;
            }
            case 1: {
               if(composer.shouldExecute((((Integer)changedArg).intValue() & 3) != 2, ((Integer)changedArg).intValue() & 1)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.changed(store) | false;
                  Object onClick = composer.rememberedValue();
                  if(storeChanged || onClick == Composer.Companion.getEmpty()) {
                     // Same as kind 0, but the new action names cancelGroupsMode.
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "cancelGroupsMode", "cancelGroupsMode()V", 0, 0, 13);
                     composer.updateRememberedValue(action);
                     onClick = action;
                  }

                  ButtonKt.TextButton((Function0<Unit>)onClick, null, false, null, null, null, null, null, null, NotificationSettingsKt.HeaderLambda, composer, 805306368, 510);
               } else {
                  composer.skipToGroupEnd();
               }

               return Unit.INSTANCE;
            }
            default: {
               if(composer.shouldExecute((((Integer)changedArg).intValue() & 3) != 2, ((Integer)changedArg).intValue() & 1)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.changed(store) | false;
                  Object onClick = composer.rememberedValue();
                  if(storeChanged || onClick == Composer.Companion.getEmpty()) {
                     // The default branch names dismissErrors, so every kind other than 0 and 1
                     // gets this action.
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "dismissErrors", "dismissErrors()V", 0, 0, 15);
                     composer.updateRememberedValue(action);
                     onClick = action;
                  }

                  ButtonKt.TextButton((Function0<Unit>)onClick, null, false, null, null, null, null, null, null, NotificationSettingsKt.TrailingLambda, composer, 805306368, 510);
               } else {
                  composer.skipToGroupEnd();
               }

               return Unit.INSTANCE;
            }
      }
   }
}
