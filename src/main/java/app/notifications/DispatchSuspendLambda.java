/*
 * Builds a one-argument suspend function over one of eighteen target types that returns the access
 * token of the target's account session. invoke calls create to get a fresh instance bound to the
 * given continuation, then runs its invokeSuspend with Unit.INSTANCE. No branch of invokeSuspend
 * suspends: each rethrows a failed incoming result or else returns the token at once. create and
 * invokeSuspend switch on the same kind, so both must list the same types in the same order.
 */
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

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

/**
 * kind chooses the target's type and which getter invokeSuspend calls. Values 0 to 16 are
 * explicit, and anything else is treated as a LinkDeviceController. Each gives the access token of
 * the target's account session (AccountSession.accessToken), the token provider of a retried request.
 * The built targets hold that session as session (kind 1's user, 3's account, 12's client, 2's
 * model.session and the last kind's settings.session, as the first commit reads them).
 */
public final class DispatchSuspendLambda extends SuspendLambda implements Function1<Object, Object> {
	/**
	 * create copies 0 to 16 as they are but writes 17 for any other value, so a copy made from an
	 * out-of-range kind, such as -1 or 40, reports 17.
	 */
	public final int kind;
	/**
	 * Held as Object and cast per kind; create hands the same reference to each copy, so every
	 * copy reads the session of the same target.
	 */
	public final Object target;

   /**
    * The 1 given to the superclass is the arity, matching the single parameter of Function1.
    */
   public DispatchSuspendLambda(Object target, Continuation completion, int kind) {
      super(1, completion);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Continuation create(Continuation completion) {
      // The cast in each branch checks the target's type when the copy is made, so a target of the
      // wrong type fails here with ClassCastException rather than later in invokeSuspend.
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
      // Each call builds a new instance through create and runs it with Unit.INSTANCE as the starting
      // result.
      return ((DispatchSuspendLambda)this.create((Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.kind) {
         case 0:
            // ResultKt.throwOnFailure is applied to the incoming result before the getter in every branch.
            ResultKt.throwOnFailure(result);
            // AvatarHashContinuation, the owner type of SuspendContinuation, is read through
            // getSession like most targets.
            return ((AvatarHashContinuation)this.target).getSession().accessToken();
         case 1:
            ResultKt.throwOnFailure(result);
            return ((RecoveryReminderStore)this.target).getSession().accessToken();
         case 2:
            ResultKt.throwOnFailure(result);
            return ((TheftRepository)this.target).getSession().accessToken();
         case 3:
            ResultKt.throwOnFailure(result);
            return ((PhoneConfirmStore)this.target).getSession().accessToken();
         case 4:
            ResultKt.throwOnFailure(result);
            // Unlike the other branches, this reads the primary field of ServiceBridge and casts
            // it to AccountSession; a value of another type throws ClassCastException.
            return ((AccountSession)((ServiceBridge)this.target).primary).accessToken();
         case 5:
            ResultKt.throwOnFailure(result);
            return ((AssistantSettingsStore)this.target).getSession().accessToken();
         case 6:
            ResultKt.throwOnFailure(result);
            return ((CallSessionController)this.target).getSession().accessToken();
         case 7:
            ResultKt.throwOnFailure(result);
            return ((InviteViewModel)this.target).getSession().accessToken();
         case 8:
            ResultKt.throwOnFailure(result);
            return ((RoomTimelineViewModel)this.target).getSession().accessToken();
         case 9:
            ResultKt.throwOnFailure(result);
            return ((ProfileNameCache)this.target).getSession().accessToken();
         case 10:
            ResultKt.throwOnFailure(result);
            return ((VerificationViewModel)this.target).getSession().accessToken();
         case 11:
            ResultKt.throwOnFailure(result);
            return ((BringPeopleStore)this.target).getSession().accessToken();
         case 12:
            ResultKt.throwOnFailure(result);
            return ((InviteRepository)this.target).getSession().accessToken();
         case 13:
            ResultKt.throwOnFailure(result);
            return ((EncryptionSetupViewModel)this.target).getSession().accessToken();
         case 14:
            ResultKt.throwOnFailure(result);
            return ((GroupRoomViewModel)this.target).getSession().accessToken();
         case 15:
            ResultKt.throwOnFailure(result);
            return ((ChatRoomModel)this.target).getSession().accessToken();
         case 16:
            ResultKt.throwOnFailure(result);
            return ((InvitesViewModel)this.target).getSession().accessToken();
         default:
            ResultKt.throwOnFailure(result);
            // The default branch goes one level deeper, through getSettings, before reaching the
            // session.
            return ((LinkDeviceController)this.target).getSettings().getSession().accessToken();
      }
   }
}
