/*
 * Saved state for PushRegistration.unregisterPusher. Besides the result and labelBits, it keeps a
 * count, a text and an rf.a_2 value across suspension, and resuming re-enters that method with
 * itself.
 */
package app.notifications;

public final class FetchContinuation extends pe.c_2 {

    public final PushRegistration owner;
    public Object result; public int labelBits; public int count; public String text; public rf.a_2 lock;

    public FetchContinuation(PushRegistration owner, pe.c_2 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        labelBits |= Integer.MIN_VALUE;
        Object x = owner.unregisterPusher(null, this);
        return x;
    }
}
