package app.ui;

import app.matrix.Account;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Pairs an account with a boolean flag. The body never suspends and returns the Pair directly.
 */
public final class CombinedStateLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean Z$0;
    public Account L$0;

    public CombinedStateLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Account account = this.L$0;
        boolean flag = this.Z$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        return new Pair(account, Boolean.valueOf(flag));
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object account, Object booleanValue, Object obj) {
        Account account2 = (Account) account;
        boolean flag = ((Boolean) booleanValue).booleanValue();
        // Each invoke builds a new instance, so the captured account and flag are never shared
        // between calls.
        CombinedStateLambda combinedStateLambda = new CombinedStateLambda(3, (Continuation) obj);
        combinedStateLambda.L$0 = account2;
        combinedStateLambda.Z$0 = flag;
        return combinedStateLambda.invokeSuspend(Unit.INSTANCE);
    }
}
