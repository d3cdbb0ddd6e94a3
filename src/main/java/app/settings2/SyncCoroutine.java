/*
 * Suspend lambda bound to a HandleViewModel; each of its four classId bodies does one short job on
 * that model without suspending. Ids 0 to 2 pass a new continuation object and the model's scope
 * to b0_2.y: a HandleUpdateContinuation, a MemberRefreshContinuation, or a BackgroundActionJob.
 * The BackgroundActionJob is passed only when the state has no current handle and no suggestions.
 * Any other id charges the model's rate limiter. invoke always goes through create, which copies
 * the model and classId into a fresh instance, and then runs invokeSuspend.
 */
package app.settings2;

import app.agenda.BackgroundActionJob;
import app.feature.settings.HandleState;
import app.feature.settings.HandleUpdateContinuation;
import app.feature.settings.HandleViewModel;
import app.feature.settings.MemberRefreshContinuation;
import app.prompt.PromptSlotStore;
import app.dalbera.ui.PromptKind;
import h0.h_2;
import jf.b0_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.api2.o0_2;

public final class SyncCoroutine extends SuspendLambda implements Function2 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Shared with every copy that create builds.
     */
    public final HandleViewModel model;

    public SyncCoroutine(HandleViewModel handleViewModel, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.model = handleViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int i = this.classId;
        HandleViewModel handleViewModel = this.model;
        switch (i) {
            case 0:
                return new SyncCoroutine(handleViewModel, continuation, 0);
            case 1:
                return new SyncCoroutine(handleViewModel, continuation, 1);
            case 2:
                return new SyncCoroutine(handleViewModel, continuation, 2);
            default:
                return new SyncCoroutine(handleViewModel, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every id takes a CoroutineScope as the first argument; anything else throws
        // ClassCastException.
        return ((SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        HandleViewModel handleViewModel = this.model;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // Each body hands the incoming result to h_2.X before doing its own work.
                h_2.X(obj);
                b0_2.y(handleViewModel.scope, null, new HandleUpdateContinuation(handleViewModel, null, 1), 3);
                return unit;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                h_2.X(obj);
                b0_2.y(handleViewModel.scope, null, new MemberRefreshContinuation(handleViewModel, null), 3);
                return unit;
            case 2:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                h_2.X(obj);
                o0_2 mutableStateFlow = handleViewModel.state;
                // The state value is read twice, and both checks must hold. For example, a null
                // currentHandle with two suggestions passes nothing on.
                if (((HandleState) mutableStateFlow.getValue()).currentHandle == null && ((HandleState) mutableStateFlow.getValue()).suggestions.isEmpty()) {
                    b0_2.y(handleViewModel.scope, null, new BackgroundActionJob(handleViewModel, null), 3);
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons4 = CoroutineSingletons.COROUTINE_SUSPENDED;
                h_2.X(obj);
                // This body launches nothing. It only charges the limiter for PromptKind.HANDLE.
                PromptSlotStore.consume(handleViewModel.rateLimiter, PromptKind.HANDLE);
                return unit;
        }
    }
}
