package app.notifications;

import app.account.InviteViewModel;
import app.agenda.ProfileNameCache;
import app.camera.ServiceBridge;
import app.chat2.VerificationViewModel;
import app.chat3.BringPeopleStore;
import app.chat3.InviteRepository;
import app.invites2.InvitesViewModel;
import app.linkdevice.LinkDeviceController;
import app.matrix.AccountSession;
import app.recovery.RecoveryReminderStore;
import app.room2.ChatRoomModel;
import app.room2.GroupRoomViewModel;
import app.settings2.AssistantSettingsStore;
import app.settings2.CallSessionController;
import app.settings2.PhoneConfirmStore;
import app.settings2.TheftRepository;
import app.timeline.RoomTimelineViewModel;
import app.verification.EncryptionSetupViewModel;

/**
 * kind chooses the target's type and which getter invokeSuspend calls. Values 0 to 16 are
 * explicit, and anything else is treated as a LinkDeviceController.
 */
public final class DispatchSuspendLambda extends pe.i_2 implements xe.c_2 {
	public final int kind;
	public final Object target;

   public DispatchSuspendLambda(Object target, ne.c_2 completion, int kind) {
      super(1, completion);
      this.kind = kind;
      this.target = target;
   }

   /**
    * Returns a fresh instance with the same target and kind. The default branch always produces
    * kind 17, so an out-of-range kind becomes 17 and the target must then be a
    * LinkDeviceController or the cast throws ClassCastException.
    */
   @Override
   public final ne.c_2 create(ne.c_2 completion) {
      switch(this.kind) {
         case 0:
            return new DispatchSuspendLambda((AvatarHashContinuation)this.target, completion, 0);
         case 1:
            return new DispatchSuspendLambda((RecoveryReminderStore)this.target, completion, 1);
         case 2:
            return new DispatchSuspendLambda((TheftRepository)this.target, completion, 2);
         case 3:
            return new DispatchSuspendLambda((PhoneConfirmStore)this.target, completion, 3);
         case 4:
            return new DispatchSuspendLambda((ServiceBridge)this.target, completion, 4);
         case 5:
            return new DispatchSuspendLambda((AssistantSettingsStore)this.target, completion, 5);
         case 6:
            return new DispatchSuspendLambda((CallSessionController)this.target, completion, 6);
         case 7:
            return new DispatchSuspendLambda((InviteViewModel)this.target, completion, 7);
         case 8:
            return new DispatchSuspendLambda((RoomTimelineViewModel)this.target, completion, 8);
         case 9:
            return new DispatchSuspendLambda((ProfileNameCache)this.target, completion, 9);
         case 10:
            return new DispatchSuspendLambda((VerificationViewModel)this.target, completion, 10);
         case 11:
            return new DispatchSuspendLambda((BringPeopleStore)this.target, completion, 11);
         case 12:
            return new DispatchSuspendLambda((InviteRepository)this.target, completion, 12);
         case 13:
            return new DispatchSuspendLambda((EncryptionSetupViewModel)this.target, completion, 13);
         case 14:
            return new DispatchSuspendLambda((GroupRoomViewModel)this.target, completion, 14);
         case 15:
            return new DispatchSuspendLambda((ChatRoomModel)this.target, completion, 15);
         case 16:
            return new DispatchSuspendLambda((InvitesViewModel)this.target, completion, 16);
         default:
            return new DispatchSuspendLambda((LinkDeviceController)this.target, completion, 17);
      }
   }

   @Override
   public final Object invoke(Object completion) {
      // Each call builds a new instance through create and runs it with je.a0_2.a as the starting
      // result.
      return ((DispatchSuspendLambda)this.create((ne.c_2)completion)).invokeSuspend(je.a0_2.a);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
      switch(this.kind) {
         case 0:
            // h0.h_2.X is applied to the incoming result before the getter in every branch.
            h0.h_2.X(result);
            return ((AvatarHashContinuation)this.target).session.get();
         case 1:
            h0.h_2.X(result);
            return ((RecoveryReminderStore)this.target).user.get();
         case 2:
            h0.h_2.X(result);
            // The session is reached through the repository's model field.
            return ((TheftRepository)this.target).model.session.get();
         case 3:
            h0.h_2.X(result);
            return ((PhoneConfirmStore)this.target).account.get();
         case 4:
            h0.h_2.X(result);
            // Unlike the other branches, this one casts the bridge's primary field to
            // AccountSession and calls accessToken. The cast throws if primary holds another type.
            return ((AccountSession)((ServiceBridge)this.target).primary).accessToken();
         case 5:
            h0.h_2.X(result);
            return ((AssistantSettingsStore)this.target).session.get();
         case 6:
            h0.h_2.X(result);
            return ((CallSessionController)this.target).session.get();
         case 7:
            h0.h_2.X(result);
            return ((InviteViewModel)this.target).session.get();
         case 8:
            h0.h_2.X(result);
            return ((RoomTimelineViewModel)this.target).session.get();
         case 9:
            h0.h_2.X(result);
            return ((ProfileNameCache)this.target).session.get();
         case 10:
            h0.h_2.X(result);
            return ((VerificationViewModel)this.target).session.get();
         case 11:
            h0.h_2.X(result);
            return ((BringPeopleStore)this.target).session.get();
         case 12:
            h0.h_2.X(result);
            // Reads the client field rather than a session field.
            return ((InviteRepository)this.target).client.get();
         case 13:
            h0.h_2.X(result);
            return ((EncryptionSetupViewModel)this.target).session.get();
         case 14:
            h0.h_2.X(result);
            return ((GroupRoomViewModel)this.target).session.get();
         case 15:
            h0.h_2.X(result);
            return ((ChatRoomModel)this.target).session.get();
         case 16:
            h0.h_2.X(result);
            return ((InvitesViewModel)this.target).session.get();
         default:
            h0.h_2.X(result);
            // The session is reached through the controller's settings field.
            return ((LinkDeviceController)this.target).settings.session.get();
      }
   }
}
