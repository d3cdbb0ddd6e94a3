/*
 * Composable restart callback that re-renders the person warning for a stored repository and two
 * strings. Both kinds take the same path, so the kind value changes nothing observable.
 */
package app.people;

public final class ButtonClickLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final UserRepository owner;
    private final String first;
    private final String second;

    public ButtonClickLambda(UserRepository repo, String first, String second, int marker, int kind) {
        this.kind = kind;
        this.owner = repo;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    ((Integer) obj2).getClass();
                    // The cast on obj2 only checks that the second argument is an Integer and
                    // throws on null or another type. Its value is not used; the constant 1 goes
                    // through updateChangedFlags instead.
                    PeopleScreens.showPersonWarning(owner, first, second, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    ((Integer) obj2).getClass();
                    PeopleScreens.showPersonWarning(owner, first, second, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
