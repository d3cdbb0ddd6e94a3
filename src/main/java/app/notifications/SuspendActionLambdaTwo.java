package app.notifications;

/**
 * A single-argument suspend action over the store. Every kind, 0 to 4, returns
 * owner.session.accessToken().
 */
public final class SuspendActionLambdaTwo extends pe.i_2 implements xe.c_2 {

    public final NotificationSettingsStore owner;

    public final int kind;

    public SuspendActionLambdaTwo(NotificationSettingsStore owner,
            ne.c_2 continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.owner = owner;

    }

    /**
     * Any kind outside 0 to 3 becomes 4, negative values included. Add new kinds to all three
     * switches.
     */
    @Override
    public final ne.c_2 create(ne.c_2 continuation) {
        switch (kind) {
            case 0:
                return new SuspendActionLambdaTwo(owner, continuation, 0);
            case 1:
                return new SuspendActionLambdaTwo(owner, continuation, 1);
            case 2:
                return new SuspendActionLambdaTwo(owner, continuation, 2);
            case 3:
                return new SuspendActionLambdaTwo(owner, continuation, 3);
            default:
                return new SuspendActionLambdaTwo(owner, continuation, 4);
        }
    }

    /**
     * Runs a new copy each time, so instances share only the owner.
     */
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        ne.c_2 continuation = (ne.c_2) obj;
        switch (kind) {
            case 0:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(je.a0_2.a);
            case 1:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(je.a0_2.a);
            case 2:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(je.a0_2.a);
            case 3:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(je.a0_2.a);
            default:
                return ((SuspendActionLambdaTwo) create(continuation))
                        .invokeSuspend(je.a0_2.a);
        }
    }

    /**
     * Reads owner.session when it runs rather than when it is built, so a replaced session is
     * picked up.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int kind = this.kind;
        NotificationSettingsStore owner = this.owner;
        switch (kind) {
            case 0: {
                oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(result);
                return owner.session.accessToken();
            }
            case 1: {
                oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(result);
                return owner.session.accessToken();
            }
            case 2: {
                oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(result);
                return owner.session.accessToken();
            }
            case 3: {
                oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(result);
                return owner.session.accessToken();
            }
            default: {
                oe.a_2 suspended = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(result);
                return owner.session.accessToken();
            }
        }
    }
}
