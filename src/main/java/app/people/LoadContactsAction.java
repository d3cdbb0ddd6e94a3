/*
 * Click action that raises the loading flag, clears the error flag and launches a GroupLinkJob in
 * the given scope. It returns right after the launch. The job receives the same two states, the
 * action, the force flag, the repository and the user id.
 */
package app.people;

public final class LoadContactsAction implements kotlin.jvm.functions.Function0 {
    private final String userId;
    private final kotlinx.coroutines.CoroutineScope scope;
    private final androidx.compose.runtime.MutableState errorState;
    private final androidx.compose.runtime.MutableState loading;
    private final kotlin.jvm.functions.Function0 action;
    private final boolean force;
    private final UserRepository owner;

    /**
     * The first state is the loading flag and the second is the error flag; the boolean parameter
     * is stored as force.
     */
    public LoadContactsAction(kotlinx.coroutines.CoroutineScope coroutineScope, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2, kotlin.jvm.functions.Function0 function0, boolean foreground, UserRepository userRepository, String userId) {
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
        // Both states are set before the launch, so loading already reads true and any earlier
        // error is already cleared when the job starts.
        loading.setValue(Boolean.TRUE);
        errorState.setValue(Boolean.FALSE);

        GroupLinkJob groupLinkJob = new GroupLinkJob(action, force, owner, userId, loading, errorState, null);

        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, groupLinkJob);
        return kotlin.Unit.INSTANCE;
    }
}
