/*
 * Resumes BusinessScreensKt.refreshWorkToolState when woken, saving the result, setting the sign
 * bit of label and calling that function again with six nulls and this continuation.
 */
package app.agenda;

import androidx.compose.runtime.MutableState;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.api.model.Queue2;

public final class LoadDataContinuation extends ContinuationImpl {
    public Queue2 queue;
    public String name;
    public ProfileNameCache actions;
    public MutableState stateA;
    public MutableState stateB;
    public MutableState stateC;
    public MutableState stateD;
    public MutableState stateE;
    public Object result;
    public int label;

    /**
     * The caller's continuation goes to super, so the finished call's result can flow back to it.
     */
    public LoadDataContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return BusinessScreensKt.refreshWorkToolState(null, null, null, null, null, null, this);
    }
}
