/*
 * A suspend lambda with no parameters that returns the access token of the ClaimViewModel's
 * session. create makes a copy with a new continuation and the same branch index, and invoke
 * creates such a copy and runs it with Unit. invokeSuspend does the work, and both branches behave
 * the same.
 */
package app.chat2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

public final class StoreSuspendLambda extends SuspendLambda implements Function1<Object, Object> {

    public final int switchIndex;

    public final ClaimViewModel COL_EVENT_ID;

    public StoreSuspendLambda(ClaimViewModel claimViewModel, Continuation continuation, int i) {
        // Arity 1 counts the continuation, which is the only parameter of this Function1.
        super(1, continuation);
        this.switchIndex = i;
        this.COL_EVENT_ID = claimViewModel;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        switch (this.switchIndex) {
            case 0:
                return new StoreSuspendLambda(this.COL_EVENT_ID, continuation, 0);
            default:
                return new StoreSuspendLambda(this.COL_EVENT_ID, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0:
                // Each call builds a fresh copy, so every run has its own state instead of sharing
                // this instance's.
                return ((StoreSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((StoreSuspendLambda) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.switchIndex) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A failed resume result is rethrown here, before the session is read.
                kotlin.ResultKt.throwOnFailure(obj);
                return this.COL_EVENT_ID.getSession().getAccessToken();
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return this.COL_EVENT_ID.getSession().getAccessToken();
        }
    }
}
