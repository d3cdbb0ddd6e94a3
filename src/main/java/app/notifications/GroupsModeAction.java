package app.notifications;

import app.actions.ActionLambda;
import h2.r7_2;

/**
 * One class serves three call sites. kind picks which store method is bound and which content
 * lambda is passed, and any kind other than 0 or 1 binds dismissErrors.
 */
public final class GroupsModeAction implements xe.e_2 {
	public final int kind;
	public final NotificationSettingsStore store;

	public GroupsModeAction(NotificationSettingsStore store, int kind) {
		this.kind = kind;
		this.store = store;
	}

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
         k2.r_2 composer = (k2.r_2) composerArg;
         switch(this.kind) {
            case 0: {
               // The second argument is true unless the low two bits of changedArg equal 2. For
               // example, 6 gives 2 and so false, while 7 gives 3 and so true.
               if(composer.R(((Integer)changedArg).intValue() & 1, (((Integer)changedArg).intValue() & 3) != 2)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.h(store) | false;
                  Object onClick = composer.O();
                  // A new ActionLambda is built and stored through k0 only when h reports the
                  // store as changed or O returns the k2.m_2.a marker. Otherwise the object O
                  // returned is reused.
                  if(storeChanged || onClick == k2.m_2.a) {
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "confirmGroupsMode", "confirmGroupsMode()V", 0, 0, 12);
                     composer.k0(action);
                     onClick = action;
                  }

                  // The trailing constants are the same in all three branches; only the bound
                  // action and the content lambda differ.
                  r7_2.i((xe.a_2)onClick, null, false, null, null, null, NotificationSettingsKt.SwitchLambda, composer, 805306368, 510);
               } else {
                  composer.U();
               }

               return je.a0_2.a;
            }
            case 1: {
               if(composer.R(((Integer)changedArg).intValue() & 1, (((Integer)changedArg).intValue() & 3) != 2)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.h(store) | false;
                  Object onClick = composer.O();
                  if(storeChanged || onClick == k2.m_2.a) {
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "cancelGroupsMode", "cancelGroupsMode()V", 0, 0, 13);
                     composer.k0(action);
                     onClick = action;
                  }

                  r7_2.i((xe.a_2)onClick, null, false, null, null, null, NotificationSettingsKt.HeaderLambda, composer, 805306368, 510);
               } else {
                  composer.U();
               }

               return je.a0_2.a;
            }
            default: {
               if(composer.R(((Integer)changedArg).intValue() & 1, (((Integer)changedArg).intValue() & 3) != 2)) {
                  NotificationSettingsStore store = this.store;
                  boolean storeChanged = composer.h(store) | false;
                  Object onClick = composer.O();
                  if(storeChanged || onClick == k2.m_2.a) {
                     Object action = new ActionLambda(0, store, NotificationSettingsStore.class, "dismissErrors", "dismissErrors()V", 0, 0, 15);
                     composer.k0(action);
                     onClick = action;
                  }

                  r7_2.i((xe.a_2)onClick, null, false, null, null, null, NotificationSettingsKt.TrailingLambda, composer, 805306368, 510);
               } else {
                  composer.U();
               }

               return je.a0_2.a;
            }
      }
   }
}
