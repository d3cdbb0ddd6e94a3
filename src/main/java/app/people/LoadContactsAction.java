package app.people;

public final class LoadContactsAction implements xe.a_2 {
    private final String userId;
    private final jf.z_2 scope;
    private final k2.a1_2 errorState;
    private final k2.a1_2 loading;
    private final xe.a_2 action;
    private final boolean force;
    private final UserRepository owner;

    /**
     * mutableState becomes the loading flag and mutableState2 the error flag.
     */
    public LoadContactsAction(jf.z_2 coroutineScope, k2.a1_2 mutableState, k2.a1_2 mutableState2, xe.a_2 function0, boolean foreground, UserRepository userRepository, String userId) {
        this.scope = coroutineScope;
        this.loading = mutableState;
        this.errorState = mutableState2;
        this.action = function0;
        this.force = foreground;
        this.owner = userRepository;
        this.userId = userId;
    }

    @Override
    public final Object invoke() {
        // The loading flag is set and the error cleared before the job is launched. The job
        // receives both states.
        loading.setValue(Boolean.TRUE);
        errorState.setValue(Boolean.FALSE);

        GroupLinkJob groupLinkJob = new GroupLinkJob(action, force, owner, userId, loading, errorState, null);

        jf.b0_2.y(scope, null, groupLinkJob, 3);
        return je.a0_2.a;
    }
}
