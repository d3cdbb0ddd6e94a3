package app.timeline;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PreferenceSyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $cachedExpiryMillis;
    public final State $expiryMillis;
    public final int classId;

    public PreferenceSyncLambda(State state, MutableState mutableState, Continuation continuation, int i) {
        super(2, continuation);
        this.classId = i;
        this.$expiryMillis = state;
        this.$cachedExpiryMillis = mutableState;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new copy keeps this classId so the same branch runs; the scope argument is dropped.
        int i = this.classId;
        MutableState mutableState = this.$cachedExpiryMillis;
        State state = this.$expiryMillis;
        switch (i) {
            case 0:
                return new PreferenceSyncLambda(state, mutableState, continuation, 0);
            default:
                return new PreferenceSyncLambda(state, mutableState, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$cachedExpiryMillis;
        State state = this.$expiryMillis;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A null Long leaves the cache as it was: for example, 86400000 is copied over,
                // and a later null keeps 86400000 in the cache.
                Long l = (Long) state.getValue();
                if (l != null) {
                    mutableState.setValue(Long.valueOf(l.longValue()));
                }
                return unit;
            default:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // A false value never clears the cache, so once true it stays true here; a null
                // value throws NullPointerException on unboxing.
                if (((Boolean) state.getValue()).booleanValue()) {
                    mutableState.setValue(Boolean.TRUE);
                }
                return unit;
        }
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.classId) {
            case 0:
                PreferenceSyncLambda preferenceSyncLambda = (PreferenceSyncLambda) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                // The value from invokeSuspend is discarded and Unit returned, which matches
                // because both branches return Unit.
                preferenceSyncLambda.invokeSuspend(unit);
                return unit;
            default:
                PreferenceSyncLambda preferenceSyncLambda2 = (PreferenceSyncLambda) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                preferenceSyncLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }
}
