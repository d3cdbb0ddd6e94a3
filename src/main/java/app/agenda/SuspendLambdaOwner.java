/*
 * One-argument suspend block that gets an access token from the controller's api. Invoke builds a
 * new copy bound to the given continuation and runs it, and both variants return the same call's
 * result.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class SuspendLambdaOwner extends SuspendLambda implements Function1<Object, Object> {
    public final int variant;
    public final InternoController controller;

    public SuspendLambdaOwner(InternoController controller, Continuation continuation, int variant) {
        // Arity 1 matches the single Continuation argument that invoke receives.
        super(1, continuation);
        this.variant = variant;
        this.controller = controller;
    }

    @Override 
    public final Continuation create(Continuation continuation) {
        switch (variant) {
            case 0:
                return new SuspendLambdaOwner(this.controller, continuation, 0);
            default:
                return new SuspendLambdaOwner(this.controller, continuation, 1);
        }
    }

    @Override 
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Continuation continuation = (Continuation) obj;
        switch (variant) {
            case 0:
                // Unit is the first resume value; the block uses it only for the failure check.
                return ((SuspendLambdaOwner) create(continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SuspendLambdaOwner) create(continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override 
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        InternoController controller = this.controller;
        switch (variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume value is rethrown here, before any token is requested.
                kotlin.ResultKt.throwOnFailure(obj);
                // accessToken is called without a continuation, so its value is returned directly
                // as the block's result.
                return controller.api.accessToken();
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return controller.api.accessToken();
            }
        }
    }
}
