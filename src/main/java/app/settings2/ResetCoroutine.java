/*
 * Suspend lambda that runs a captured Function0 once. Its three classId variants differ in the
 * first argument they accept and in one extra step. Id 0 takes a CoroutineScope, id 1 a Number and
 * id 2 a DisconnectCause. In each case invoke builds a fresh copy through create and runs
 * invokeSuspend on it, and since no body suspends, the call finishes synchronously.
 */
package app.settings2;

import android.telecom.DisconnectCause;
import app.call.CallLauncher;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Shared by every copy that create makes; run once per invocation.
     */
    public final Function0 $action;
    // Which of the merged lambda bodies this instance runs.
    public final int classId;

    public ResetCoroutine(Function0 function0, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.$action = function0;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                return new ResetCoroutine(this.$action, continuation, 0);
            case 1:
                return new ResetCoroutine(this.$action, continuation, 1);
            default:
                return new ResetCoroutine(this.$action, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return ((ResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            case 1:
                int iIntValue = ((Number) obj).intValue();
                Continuation continuation = (Continuation) obj2;
                // The number is unboxed and re-boxed before create, which ignores its first
                // argument anyway; a non-Number throws ClassCastException.
                ResetCoroutine resetCoroutine = (ResetCoroutine) create(Integer.valueOf(iIntValue), continuation);
                Unit unit = Unit.INSTANCE;
                resetCoroutine.invokeSuspend(unit);
                // Returns Unit directly instead of invokeSuspend's result; both are Unit because
                // the body never suspends.
                return unit;
            default:
                // The DisconnectCause is only cast and never read by the body.
                return ((ResetCoroutine) create((DisconnectCause) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed result is rethrown, and the action is then skipped.
                kotlin.ResultKt.throwOnFailure(obj);
                this.$action.invoke();
                return Unit.INSTANCE;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.$action.invoke();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                // Cleared before the action runs, so an action that throws still leaves no pending
                // request.
                CallLauncher.INSTANCE.setPendingRequest(null);
                this.$action.invoke();
                return Unit.INSTANCE;
        }
    }
}
