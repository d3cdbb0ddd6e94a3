package app.verification;

/**
 * All three kinds do the same work: load the owner's session. Kind is kept only so that copies
 * made by create and invoke carry it over.
 */
public final class LoadSessionAction extends pe.i_2 implements xe.c_2 {
    public final int kind;
    public final SessionVerificationModel owner;

    public LoadSessionAction(SessionVerificationModel sessionVerificationModel, ne.c_2 continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.owner = sessionVerificationModel;
    }

    @Override
    public final ne.c_2 create(ne.c_2 continuation) {
        // Any kind other than 0 or 1 is copied as 2.
        switch (this.kind) {
            case 0:
                return new LoadSessionAction(this.owner, continuation, 0);
            case 1:
                return new LoadSessionAction(this.owner, continuation, 1);
            default:
                return new LoadSessionAction(this.owner, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                ne.c_2 continuation = (ne.c_2) obj;
                // Each invoke builds a fresh instance bound to the given continuation and runs
                // that one, so this instance is never resumed itself.
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 0);
                return loadSessionAction.invokeSuspend(je.a0_2.a);
            }
            case 1: {
                ne.c_2 continuation = (ne.c_2) obj;
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 1);
                return loadSessionAction.invokeSuspend(je.a0_2.a);
            }
            default: {
                ne.c_2 continuation = (ne.c_2) obj;
                LoadSessionAction loadSessionAction = new LoadSessionAction(this.owner, continuation, 2);
                return loadSessionAction.invokeSuspend(je.a0_2.a);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                oe.a_2 coroutineSingletons = oe.a_2.COROUTINE_SUSPENDED;
                // The incoming value goes through h0.h_2.X before loading. load()'s result is
                // returned as is, so no label or saved state is needed here.
                h0.h_2.X(obj);
                return this.owner.session.load();
            }
            case 1: {
                oe.a_2 coroutineSingletons = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(obj);
                return this.owner.session.load();
            }
            default: {
                oe.a_2 coroutineSingletons = oe.a_2.COROUTINE_SUSPENDED;
                h0.h_2.X(obj);
                return this.owner.session.load();
            }
        }
    }
}
