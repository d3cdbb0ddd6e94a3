/*
 * Resumes MemberSessionManager.linkMember when woken, keeping the result and setting the sign bit
 * of label before calling linkMember again with two nulls and this continuation.
 */
package app.agenda;

import app.matrix.AccountSession;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import ui.callbacks.Callback;
import app.api.model.AccountApi;
import app.api.model.BipeWorkMemberSession;

public final class LoadRoomContinuation extends ContinuationImpl {
    public Callback callback;
    public AccountApi api;
    public AccountSession account;
    public BipeWorkMemberSession member;
    public int attempt;
    public int step;
    public Object result;
    public int label;
    public final MemberSessionManager manager;

    public LoadRoomContinuation(MemberSessionManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR keeps the lower label bits intact, so only the sign bit changes.
        this.label |= Integer.MIN_VALUE;
        return this.manager.linkMember(null, null, this);
    }
}
