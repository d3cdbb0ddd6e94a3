/*
 * Packs nine small coroutine bodies into one SuspendLambda, each keyed by $r8$classId and working
 * on the single captured object f$0. create makes a fresh instance bound to a new continuation
 * with the same kind. invoke runs that instance's invokeSuspend at once with Unit. No body
 * suspends. Most bodies cause a side effect, such as marking a prompt shown, launching a job in a
 * view model's scope, showing a dialog or starting a video picker. Kind 1 decodes a byte array
 * into an ImageBitmap and returns it.
 */
package app.chat3;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.agenda.BackgroundActionJob;
import app.dalbera.ui.PromptKind;
import app.matrix2.TaskContinuation;
import app.prompt.PromptSlotStore;
import app.room2.GroupRoomViewModel;
import app.room2.NotifyOptionsViewModel;
import app.room2.RoomActionsCoroutine;
import app.room2.RoomMemberListState;
import app.room2.RoomState;
import app.room2.ThreadListPaginator;
import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.gallarel.rustcomponents.sdk.Room;

public final class MultiSuspendLambda extends SuspendLambda implements Function2 {
    /**
     * Selects the body; it is set once in the constructor and copied by create.
     */
    public final /* synthetic */ int $r8$classId;
    /**
     * The one captured value; its type depends on $r8$classId, and each case casts it to the type
     * it needs.
     */
    public final /* synthetic */ Object f$0;

    public /* synthetic */ MultiSuspendLambda(Object obj, Continuation continuation, int i) {
        // The 2 given to SuspendLambda is the arity, matching the scope and continuation that
        // invoke receives.
        super(2, continuation);
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    /** Decodes image bytes into a bitmap wrapper (case 1); used as a withContext block. */
    public MultiSuspendLambda(byte[] bytes) {
        // Passes a null continuation; invoke later goes through create, which builds the instance
        // that actually runs with a real continuation.
        this(bytes, null, 1);
    }

    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a new instance with the same f$0 and kind, bound to the given continuation. The
        // scope argument obj is ignored. A stored object of the wrong type fails here with
        // ClassCastException.
        switch (this.$r8$classId) {
            case 0:
                return new MultiSuspendLambda((PinReminderController) this.f$0, continuation, 0);
            case 1:
                return new MultiSuspendLambda((byte[]) this.f$0, continuation, 1);
            case 2:
                return new MultiSuspendLambda((NotifyOptionsViewModel) this.f$0, continuation, 2);
            case 3:
                return new MultiSuspendLambda((RoomMemberListState) this.f$0, continuation, 3);
            case 4:
                return new MultiSuspendLambda((RoomState) this.f$0, continuation, 4);
            case 5:
                return new MultiSuspendLambda((GroupRoomViewModel) this.f$0, continuation, 5);
            case 6:
                return new MultiSuspendLambda((ThreadListPaginator) this.f$0, continuation, 6);
            case 7:
                return new MultiSuspendLambda((android.app.Dialog) this.f$0, continuation, 7);
            // Any kind outside 0 to 7 is rebuilt as kind 8.
            default:
                return new MultiSuspendLambda((androidx.activity.compose.ManagedActivityResultLauncher) this.f$0, continuation, 8);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        // Each case creates a fresh instance and runs its invokeSuspend with Unit. Kind 1 returns
        // what invokeSuspend returns, the decoded ImageBitmap or null. Every other kind discards
        // that result and returns Unit.
        switch (this.$r8$classId) {
            case 0:
                MultiSuspendLambda multiSuspendLambda = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                multiSuspendLambda.invokeSuspend(unit);
                return unit;
            case 1:
                return ((MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 2:
                MultiSuspendLambda multiSuspendLambda2 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                multiSuspendLambda2.invokeSuspend(unit2);
                return unit2;
            case 3:
                MultiSuspendLambda multiSuspendLambda3 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit3 = Unit.INSTANCE;
                multiSuspendLambda3.invokeSuspend(unit3);
                return unit3;
            case 4:
                MultiSuspendLambda multiSuspendLambda4 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit4 = Unit.INSTANCE;
                multiSuspendLambda4.invokeSuspend(unit4);
                return unit4;
            case 5:
                MultiSuspendLambda multiSuspendLambda5 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit5 = Unit.INSTANCE;
                multiSuspendLambda5.invokeSuspend(unit5);
                return unit5;
            case 6:
                MultiSuspendLambda multiSuspendLambda6 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit6 = Unit.INSTANCE;
                multiSuspendLambda6.invokeSuspend(unit6);
                return unit6;
            case 7:
                MultiSuspendLambda multiSuspendLambda7 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit7 = Unit.INSTANCE;
                multiSuspendLambda7.invokeSuspend(unit7);
                return unit7;
            default:
                MultiSuspendLambda multiSuspendLambda8 = (MultiSuspendLambda) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit8 = Unit.INSTANCE;
                multiSuspendLambda8.invokeSuspend(unit8);
                return unit8;
        }
    }

    public final Object invokeSuspend(Object obj) {
        // Stays null when decoding fails, and kind 1 then returns null.
        ImageBitmap bitmapWrapper = null;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.f$0;
        switch (this.$r8$classId) {
            case 0:
                // throwOnFailure rethrows the error if the resume value is a failed Result, so the
                // body does not run on a failed resumption; every case starts this way.
                kotlin.ResultKt.throwOnFailure(obj);
                // Kind 0 records the PIN reminder prompt as shown in the controller's throttle
                // store.
                PromptSlotStore.markShown(((PinReminderController) obj2).throttle, PromptKind.PIN_REMINDER);
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                byte[] bArr = (byte[]) obj2;
                // decodeByteArray returns null for data it cannot decode, so bad bytes give a null
                // result rather than an exception.
                Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length);
                if (decodeByteArray != null) {
                    bitmapWrapper = AndroidImageBitmap_androidKt.asImageBitmap(decodeByteArray);
                }
                return bitmapWrapper;
            case 2:
                kotlin.ResultKt.throwOnFailure(obj);
                NotifyOptionsViewModel notifyOptionsViewModel = (NotifyOptionsViewModel) obj2;
                // The job is launched in the view model's own scope with the default start, so
                // this body returns before BackgroundActionJob runs, and the job lives as long as
                // that scope.
                BuildersKt.launch(notifyOptionsViewModel.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundActionJob(notifyOptionsViewModel, null));
                return unit;
            case 3:
                kotlin.ResultKt.throwOnFailure(obj);
                RoomMemberListState roomMemberListState = (RoomMemberListState) obj2;
                // Kind 3 follows the same pattern: a TaskContinuation is launched in the member
                // list state's scope, and this body returns at once.
                BuildersKt.launch(roomMemberListState.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TaskContinuation(roomMemberListState, null, 25));
                return unit;
            case 4:
                kotlin.ResultKt.throwOnFailure(obj);
                RoomState roomState = (RoomState) obj2;
                // getClass() throws NullPointerException if f$0 is null, before the room lookup
                // starts.
                roomState.getClass();
                try {
                    // A throw from getRoom is caught and replaced by a Result failure. Any
                    // Result.Failure value at this point is treated as no room.
                    obj = roomState.getSession().getClient().getRoom(roomState.getRoomId());
                } catch (Throwable th) {
                    obj = kotlin.ResultKt.createFailure(th);
                }
                if (obj instanceof Result.Failure) {
                    obj = null;
                }
                Room room = (Room) obj;
                // RoomActionsCoroutine is launched only when the client returned a room; a null or
                // failed lookup does nothing.
                if (room != null) {
                    BuildersKt.launch(roomState.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RoomActionsCoroutine(roomState, room, null, 1));
                }
                return unit;
            case 5:
                kotlin.ResultKt.throwOnFailure(obj);
                ((GroupRoomViewModel) obj2).load();
                return unit;
            case 6:
                kotlin.ResultKt.throwOnFailure(obj);
                ThreadListPaginator threadListPaginator = (ThreadListPaginator) obj2;
                // Kind 6 launches a BackgroundJob for the paginator in the paginator's own scope.
                BuildersKt.launch(threadListPaginator.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackgroundJob(threadListPaginator, null, 8));
                return unit;
            case 7:
                kotlin.ResultKt.throwOnFailure(obj);
                ((android.app.Dialog) obj2).show();
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                ((androidx.activity.compose.ManagedActivityResultLauncher) obj2).launch(androidx.activity.result.PickVisualMediaRequestKt.PickVisualMediaRequest(androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.VideoOnly.INSTANCE));
                return unit;
        }
    }
}
