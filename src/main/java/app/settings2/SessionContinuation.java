/*
 * Resumes SettingsScreensKt.resolveUserRecord, a static call with no owning instance, so only the
 * parent continuation reaches the constructor. The state field carries a k2.a1_2 value.
 */
package app.settings2;

import ne.Continuation;
import pe.ContinuationImpl;

// Continuation holding the locals of `SettingsScreensKt.resolveUserRecord` across suspension points.
public final class SessionContinuation extends ContinuationImpl {
    public k2.a1_2 state;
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
