package app.ui;

import app.matrix.Account;
import je.Pair;
import je.Unit;
import ne.Continuation;
import oe.CoroutineSingletons;
import pe.SuspendLambda;
import xe.Function3;

/**
 * Pairs an account with a boolean flag. The body never suspends and returns the Pair directly.
 */
public final class CombinedStateLambda extends SuspendLambda implements Function3 {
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
        h0.h_2.X(obj);
        return new Pair(account, Boolean.valueOf(flag));
    }

    @Override // xe.Function3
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
