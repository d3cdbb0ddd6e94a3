package app.people;

/**
 * Both kinds call showPersonWarning identically, always with G(1), so no caller flags are
 * forwarded.
 */
public final class ButtonClickLambda implements xe.e_2 {
    private final int kind;
    private final UserRepository owner;
    private final String first;
    private final String second;

    /**
     * Argument order is repository, first, second, then the kind last.
     */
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
                    PeopleScreens.showPersonWarning(owner, first, second, (k2.r_2) obj, k2.b_2.G(1));
                    return je.a0_2.a;
                }
            default:
                {
                    ((Integer) obj2).getClass();
                    PeopleScreens.showPersonWarning(owner, first, second, (k2.r_2) obj, k2.b_2.G(1));
                    return je.a0_2.a;
                }
        }
    }
}
