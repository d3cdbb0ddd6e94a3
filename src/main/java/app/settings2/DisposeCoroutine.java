/*
 * Runs AssistantSettingsStore.refreshStatus as a coroutine body that never suspends. create builds
 * a fresh copy bound to a new continuation, and invoke goes through create and then calls
 * invokeSuspend on that copy. invokeSuspend rethrows any failed result and otherwise calls
 * refreshStatus once.
 */
package app.settings2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Suspend lambda that calls refreshStatus on the captured SettingsModel (AssistantSettingsStore). Both classId values run
 * the same body and expect a CoroutineScope argument.
 */
public final class DisposeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The store that refreshStatus is called on; create carries it into every copy it makes.
     */
    public final AssistantSettingsStore $controller;
    // Which of the merged lambda bodies this instance runs.
    public final int classId;

    public DisposeCoroutine(AssistantSettingsStore settingsModel, Continuation continuation, int i) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.classId = i;
        this.$controller = settingsModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.classId) {
            case 0:
                // Copies keep the classId of their source, so a relaunched instance runs the same
                // body.
                return new DisposeCoroutine(this.$controller, continuation, 0);
            default:
                return new DisposeCoroutine(this.$controller, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                // The scope argument is only cast and never used by the body; an argument of any
                // other type fails here with ClassCastException.
                return ((DisposeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((DisposeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.classId) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed result is rethrown before refreshStatus, so the refresh never runs
                // after a failure. COROUTINE_SUSPENDED is never returned, so the call always
                // completes with Unit.
                kotlin.ResultKt.throwOnFailure(obj);
                this.$controller.refreshStatus();
                return Unit.INSTANCE;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                this.$controller.refreshStatus();
                return Unit.INSTANCE;
        }
    }
}
