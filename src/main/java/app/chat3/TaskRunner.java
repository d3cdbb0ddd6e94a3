/*
 * Runs one small synchronous task per kind on a captured object and returns the task's result
 * through Function0. Kind 0 fetches the client's search service. Kind 1 records a later answer to
 * the PIN reminder. Kind 7 starts a countdown job only while verification of a new phone is
 * waiting for the other side and busy. Kind 10 publishes an avatar removal to the room details
 * save state. Kind 17 cancels a CancellationSignal. Kind 18 returns an ArrayList's size. Any other
 * kind reads the client's access token.
 */
package app.chat3;

import android.app.ActivityOptions;
import android.app.PendingIntent;
import android.app.RemoteAction;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;

import app.prompt.PinCheckResult2;
import app.room2.AvatarRemoval;
import app.room2.RoomDetailsViewModel;
import app.verification.CountdownJob;
import app.verification.SessionVerificationModel;
import app.verification.SetupMode;
import app.verification.VerificationState2;

import kotlin.Pair;
import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.gallarel.rustcomponents.sdk.Client;

/**
 * The library bodies that R8 merged in (kinds 2 to 6, 8, 9 and 11 to 16) are moved out unchanged to
 * TaskRunnerLibrary.java, which is not built: the libraries are.
 * Runs one action per $r8$classId over the captured f$0, which each case casts to the type it
 * needs. Most cases pass any Throwable to rethrow, so it leaves unchanged.
 */
public final class TaskRunner implements Function0 {
    /**
     * Selects the task. f$0 must match the type that case casts to, or invoke throws
     * ClassCastException.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;

    public /* synthetic */ TaskRunner(int i, Object obj) {
        this.$r8$classId = i;
        this.f$0 = obj;
    }

    public final Object invoke() {
        int i = this.$r8$classId;
        Object obj = this.f$0;
        switch (i) {
            case 0:
                try {
                    // An exception from the client passes out through rethrow as is, without being
                    // wrapped.
                    return ((SearchController) obj).getSession().getClient().searchService();
                } catch (Throwable th) {
                    throw rethrow(th);
                }
            case 1:
                try {
                    ((PinReminderController) obj).recordResult(PinCheckResult2.LATER);
                    return Unit.INSTANCE;
                } catch (Throwable th2) {
                    throw rethrow(th2);
                }
            case 7:
                try {
                    SessionVerificationModel sessionVerificationModel = (SessionVerificationModel) obj;
                    // All three conditions must hold at once, or nothing is launched and Unit is
                    // returned. A null busy value would throw NullPointerException when it is
                    // unboxed.
                    if (sessionVerificationModel.getStepFlow().getValue() == SetupMode.NEW_PHONE && sessionVerificationModel.getPhaseFlow().getValue() == VerificationState2.WAITING_FOR_OTHER && ((Boolean) sessionVerificationModel.isBusyFlow().getValue()).booleanValue()) {
                        // The countdown runs in the model's own scope, so this call returns before
                        // it starts.
                        kotlinx.coroutines.BuildersKt.launch(sessionVerificationModel.getScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CountdownJob(sessionVerificationModel, null, 0));
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th4) {
                    throw rethrow(th4);
                }
            case 10:
                try {
                    kotlinx.coroutines.flow.MutableStateFlow<app.room2.AvatarUpdate> mutableStateFlow = ((RoomDetailsViewModel) obj).getSaveState();
                    AvatarRemoval avatarRemoval = AvatarRemoval.INSTANCE;
                    // getClass() throws NullPointerException if getSaveState returned null, before
                    // the write happens.
                    mutableStateFlow.getClass();
                    mutableStateFlow.setValue(avatarRemoval);
                    return Unit.INSTANCE;
                } catch (Throwable th7) {
                    throw rethrow(th7);
                }
            case 17:
                try {
                    ((CancellationSignal) obj).cancel();
                    return Unit.INSTANCE;
                } catch (Throwable th13) {
                    throw rethrow(th13);
                }
            case 18:
                // Kind 18 has no try block, so a null or wrongly typed f$0 throws directly; a list
                // of 3 items gives Integer 3.
                return Integer.valueOf(((ArrayList) obj).size());
            default:
                try {
                    Client client = (Client) obj;
                    // A failure from session() or getAccessToken becomes a Result failure and then
                    // null, so the caller gets null instead of an exception; a null token also
                    // yields null.
                    try {
                        obj = client.session().getAccessToken();
                    } catch (Throwable th14) {
                        obj = kotlin.ResultKt.createFailure(th14);
                    }
                    if (obj instanceof Result.Failure) {
                        return null;
                    }
                    return (String) obj;
                } catch (Throwable th15) {
                    throw rethrow(th15);
                }
        }
    }

    /**
     * Throws the given Throwable unchanged, and the generic type lets checked exceptions pass
     * without being declared. The RuntimeException return type lets callers write throw
     * rethrow(th), so each catch block visibly ends there.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
