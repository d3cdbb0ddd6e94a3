/*
 * Resumes SettingsScreensKt.resolveUserRecord, a static call with no owning instance, so only the
 * parent continuation reaches the constructor. The state field carries a androidx.compose.runtime.MutableState value.
 */
package app.settings2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation holding the locals of `SettingsScreensKt.resolveUserRecord` across suspension points.
public final class SessionContinuation extends ContinuationImpl {
    public androidx.compose.runtime.MutableState state;
    public int flags;
    public Object result;

    public SessionContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.flags |= Integer.MIN_VALUE;
        return SettingsScreensKt.resolveUserRecord(null, null, null, null, this);
    }
}
