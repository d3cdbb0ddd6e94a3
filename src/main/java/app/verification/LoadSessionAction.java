package app.verification;

/**
 * All three kinds do the same work: give the owner's session's access token (the token slot of
 * requestRunner.execute, which AccountSession.accessToken fills elsewhere). Kind is kept only so that copies
 * made by create and invoke carry it over.
 */
public final class LoadSessionAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final SessionVerificationModel owner;

    public LoadSessionAction(SessionVerificationModel sessionVerificationModel, kotlin.coroutines.Continuation continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.owner = sessionVerificationModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        // Any kind other than 0 or 1 is copied as 2.
        switch (this.kind) {
            case 0:
                return new LoadSessionAction(this.owner, continuation, 0);
            case 1:
                return new LoadSessionAction(this.owner, continuation, 1);
            default:
                return new LoadSessionAction(this.owner, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                // Each invoke builds a fresh instance bound to the given continuation and runs
                // that one, so this instance is never resumed itself.
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 0);
                return loadSessionAction.invokeSuspend(kotlin.Unit.INSTANCE);
            }
            case 1: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 1);
                return loadSessionAction.invokeSuspend(kotlin.Unit.INSTANCE);
            }
            default: {
                kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 2);
                return loadSessionAction.invokeSuspend(kotlin.Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming value goes through throwOnFailure before the session's access token
                // (AccountSession.accessToken, which the first commit calls load) is returned as is,
                // so no label or saved state is needed here.
                kotlin.ResultKt.throwOnFailure(obj);
                return this.owner.session.accessToken();
            }
            case 1: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return this.owner.session.accessToken();
            }
            default: {
                kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(obj);
                return this.owner.session.accessToken();
            }
        }
    }
}
