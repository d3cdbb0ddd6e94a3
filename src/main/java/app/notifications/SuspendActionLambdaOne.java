/*
 * Wraps an account session in a one-argument suspend function whose body reads the session's
 * access token. kind is carried from construction through create, so each copy takes the same
 * branch as the one it came from. invoke treats its argument as the caller's continuation, makes a
 * fresh copy bound to it, and runs the body once with Unit. The body contains no suspension point,
 * so a call returns the token itself rather than the suspension marker.
 */
package app.notifications;

import app.matrix.AccountSession;

/**
 * A single-argument suspend action. Every kind, 0 to 20, returns client.getAccessToken(), so kind
 * only tells instances apart.
 */
public final class SuspendActionLambdaOne extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function1<Object, Object> {

    /**
     * The session read by every branch. It is fixed at construction and handed unchanged to each
     * copy made by create.
     */
    public final AccountSession client;

    /**
     * Values 0 to 19 are copied as they are by create; any other value becomes 20 in the copy.
     * Example: kind 25 or kind -1 both give a copy of kind 20.
     */
    public final int kind;

    public SuspendActionLambdaOne(AccountSession client,
            kotlin.coroutines.Continuation continuation, int kind) {
        // The arity of one passed to the base class matches Function1, and the continuation given
        // here is the one that receives the body's result.
        super(1, continuation);
        this.kind = kind;
        this.client = client;

    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation) {
        switch (kind) {
            case 0:
                // Example: an instance of kind 3 goes to its own case and returns a new instance
                // of kind 3 bound to the given continuation; kind 0 behaves the same way here.
                return new SuspendActionLambdaOne(client, continuation, 0);
            case 1:
                return new SuspendActionLambdaOne(client, continuation, 1);
            case 2:
                return new SuspendActionLambdaOne(client, continuation, 2);
            case 3:
                return new SuspendActionLambdaOne(client, continuation, 3);
            case 4:
                return new SuspendActionLambdaOne(client, continuation, 4);
            case 5:
                return new SuspendActionLambdaOne(client, continuation, 5);
            case 6:
                return new SuspendActionLambdaOne(client, continuation, 6);
            case 7:
                return new SuspendActionLambdaOne(client, continuation, 7);
            case 8:
                return new SuspendActionLambdaOne(client, continuation, 8);
            case 9:
                return new SuspendActionLambdaOne(client, continuation, 9);
            case 10:
                return new SuspendActionLambdaOne(client, continuation, 10);
            case 11:
                return new SuspendActionLambdaOne(client, continuation, 11);
            case 12:
                return new SuspendActionLambdaOne(client, continuation, 12);
            case 13:
                return new SuspendActionLambdaOne(client, continuation, 13);
            case 14:
                return new SuspendActionLambdaOne(client, continuation, 14);
            case 15:
                return new SuspendActionLambdaOne(client, continuation, 15);
            case 16:
                return new SuspendActionLambdaOne(client, continuation, 16);
            case 17:
                return new SuspendActionLambdaOne(client, continuation, 17);
            case 18:
                return new SuspendActionLambdaOne(client, continuation, 18);
            case 19:
                return new SuspendActionLambdaOne(client, continuation, 19);
            default:
                // Catches 20 and every out-of-range kind. After one pass through create, the kind
                // is back in range at 20.
                return new SuspendActionLambdaOne(client, continuation, 20);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The single argument is cast to Continuation, so passing any other type throws
        // ClassCastException before the body runs.
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj;
        switch (kind) {
            case 0:
                // Every branch does the same thing: it creates a copy for this continuation and
                // runs its body with Unit as the resume value. The cast back always holds, because
                // create only returns this type.
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 1:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 2:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 3:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 4:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 5:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 6:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 7:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 8:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 9:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 10:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 11:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 12:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 13:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 14:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 15:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 16:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 17:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 18:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            case 19:
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                // Also covers out-of-range kinds. The copy gets kind 20, which invokeSuspend sends
                // to its default branch.
                return ((SuspendActionLambdaOne) create(continuation))
                        .invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // kind and client are read into locals once, and no branch changes either of them.
        int kind = this.kind;
        AccountSession client = this.client;
        switch (kind) {
            case 0: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows the resume value if it wraps a failure, so an error
                // delivered to the lambda surfaces here before the token is read. With Unit from
                // invoke, it passes.
                kotlin.ResultKt.throwOnFailure(result);
                // The token becomes the lambda's result. If getAccessToken throws, the exception
                // leaves invokeSuspend and reaches the caller.
                return client.getAccessToken();
            }
            case 1: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 2: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 3: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 4: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 5: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 6: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 7: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 8: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 9: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 10: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 11: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 12: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 13: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 14: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 15: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 16: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 17: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 18: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            case 19: {
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
            default: {
                // Handles kind 20 and any value outside 0 to 19 exactly like the numbered cases.
                kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
                kotlin.ResultKt.throwOnFailure(result);
                return client.getAccessToken();
            }
        }
    }
}
