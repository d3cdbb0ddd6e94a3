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

public final class FlagSyncLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $cachedReadReceiptsEnabled;
    /**
     * A plain boolean that only the third rule reads; it is fixed per instance, so a later change
     * in its source is not seen here.
     */
    public final boolean $globalTypingEnabled;
    public final MutableState $local;
    public final State $presenceEnabled;
    public final MutableState $typingEnabled;

    public FlagSyncLambda(boolean z, MutableState mutableState, MutableState mutableState2, State state, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.$globalTypingEnabled = z;
        this.$local = mutableState;
        this.$cachedReadReceiptsEnabled = mutableState2;
        this.$presenceEnabled = state;
        this.$typingEnabled = mutableState3;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The scope argument is dropped; only the captured states and the new continuation carry
        // over.
        return new FlagSyncLambda(this.$globalTypingEnabled, this.$local, this.$cachedReadReceiptsEnabled, this.$presenceEnabled, this.$typingEnabled, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Order matters: with local false, global false, presence false and cached true, the
        // second rule turns typing off before the third rule clears cached. Swapping those two
        // rules would leave typing as it was.
        if (((Boolean) this.$local.getValue()).booleanValue()) {
            this.$cachedReadReceiptsEnabled.setValue(Boolean.TRUE);
        }
        if (!((Boolean) this.$presenceEnabled.getValue()).booleanValue() && ((Boolean) this.$cachedReadReceiptsEnabled.getValue()).booleanValue()) {
            this.$typingEnabled.setValue(Boolean.FALSE);
        }
        if (!((Boolean) this.$local.getValue()).booleanValue() && !this.$globalTypingEnabled) {
            this.$cachedReadReceiptsEnabled.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((FlagSyncLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
