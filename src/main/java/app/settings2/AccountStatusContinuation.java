/*
 * Continuation frame for DeviceAuth.resolveAccountStatus. It has fields for an AccountApi, a user
 * id, a RecoveryStarted, a ProfileUpdater and a PollCoroutine. invokeSuspend stores the resumed
 * value in result, sets the sign bit of label and calls that method again, with null arguments and
 * this frame.
 */
package app.settings2;

import app.api.model.AccountApi;
import app.api.model.RecoveryStarted;
import app.core.ProfileUpdater;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AccountStatusContinuation extends ContinuationImpl {
    public AccountApi accountApi;
    public String userId;
    public int label;
    public RecoveryStarted recoveryInfo;
    public ProfileUpdater repo;
    public PollCoroutine step;
    public Object result;
    public final DeviceAuth owner;

    public AccountStatusContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.owner = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.resolveAccountStatus(null, null, null, this);
    }
}
