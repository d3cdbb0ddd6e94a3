/*
 * Keeps context and session for DraftManager.loadDraft across suspensions; invokeSuspend saves the
 * incoming value in Result, sets the sign bit of label without clearing its other bits, and calls
 * loadDraft again with null arguments and itself as the continuation.
 */
package app.timeline;

import android.content.Context;
import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for DraftManager.loadDraft.
 */
public final class SuspendStateMachine extends ContinuationImpl {
    public Context context;
    public AccountSession session;
    public Object Result;
    public int label;
    public final DraftManager draftManager;

    public SuspendStateMachine(DraftManager DraftManager, ContinuationImpl continuation) {
        super(continuation);
        this.draftManager = DraftManager;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.Result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.draftManager.loadDraft(null, null, this);
    }
}
