/*
 * Holds the state of a suspended DeviceAuth.getLinkErrorMessage call. On resume it records the
 * result, sets the sign bit of label to flag a resumption, and re-enters that method with null
 * arguments and itself as the continuation.
 */
package app.settings2;

import android.content.Context;

import app.account2.LinkProvider;
import app.api.model.AccountApi;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class LoadContinuation extends ContinuationImpl {
    public Function1 block;
    public Context context;
    public Object result;
    public AccountApi ref;
    public LinkProvider source;
    public int label;
    public final DeviceAuth auth;

    public LoadContinuation(DeviceAuth deviceAuth, ContinuationImpl continuation) {
        super(continuation);
        this.auth = deviceAuth;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.auth.getLinkErrorMessage(null, null, null, null, this);
    }
}
