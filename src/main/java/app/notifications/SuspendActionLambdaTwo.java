/*
 * Wraps a NotificationSettingsStore in a one-argument suspend function whose body reads the access
 * token from the store's session. getSession is called when the body runs, not at construction, so
 * the session is looked up again on every run.
 */
package app.notifications;

/**
 * A single-argument suspend action over the store. Every kind, 0 to 4, returns
 * owner.getSession().accessToken().
 */
public final class SuspendActionLambdaTwo extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {

    public final NotificationSettingsStore owner;

    /**
     * Values 0 to 3 are copied as they are by create; any other value becomes 4 in the copy.
     * Example: kind 9 gives a copy of kind 4.
     */
    public final int kind;

    public SuspendActionLambdaTwo(NotificationSettingsStore owner,
            kotlin.coroutines.Continuation continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.owner = owner;

    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0:
                return new SuspendActionLambdaTwo(owner, continuation, 0);
            case 1:
                return new SuspendActionLambdaTwo(owner, continuation, 1);
            case 2:
                return new SuspendActionLambdaTwo(owner, continuation, 2);
            case 3:
                return new SuspendActionLambdaTwo(owner, continuation, 3);
            default:
                return new SuspendActionLambdaTwo(owner, continuation, 4);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The argument is cast to Continuation, and a fresh copy's body then runs with Unit; every
        // branch below does the same.
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        switch (kind) {
            case 0:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 2:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 3:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        NotificationSettingsStore owner = this.owner;
        switch (kind) {
            case 0: {
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                // A failed resume value is rethrown first, so a failure skips the getSession call
                // and the token lookup.
                kotlin.ResultKt.throwOnFailure(result);
                return owner.getSession().accessToken();
            }
            case 1: {
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                return owner.getSession().accessToken();
            }
            case 2: {
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                return owner.getSession().accessToken();
            }
            case 3: {
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                return owner.getSession().accessToken();
            }
            default: {
                // Covers kind 4 and any value outside 0 to 3, such as 7 or -1, with the same token
                // read as the numbered cases.
                Object suspended = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();
                kotlin.ResultKt.throwOnFailure(result);
                return owner.getSession().accessToken();
            }
        }
    }
}
