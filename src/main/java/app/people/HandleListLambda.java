/*
 * Composable restart callback that re-invokes showHandleList with a stored repository, name,
 * limit, enabled flag and mask. Both kinds run the same call.
 */
package app.people;

public final class HandleListLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final UserRepository owner;
    private final String name;
    private final int limit;
    private final boolean enabled;
    private final int flags;
    /**
     * Passed to showHandleList unchanged, unlike flags, which gets its low bit set and goes
     * through updateChangedFlags.
     */
    private final int mask;

    public HandleListLambda(UserRepository owner, String name, int limit, boolean enabled, int flags, int mask, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.name = name;
        this.limit = limit;
        this.enabled = enabled;
        this.flags = flags;
        this.mask = mask;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).getClass();
                // For stored flags 0 the value handed to updateChangedFlags is 1, and for stored
                // flags 2 it is 3. obj2 is only checked to be an Integer.
                PeopleScreens.showHandleList(owner, name, limit, enabled, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), mask);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                PeopleScreens.showHandleList(owner, name, limit, enabled, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1), mask);
                return kotlin.Unit.INSTANCE;
        }
    }
}
