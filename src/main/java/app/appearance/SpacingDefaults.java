package app.appearance;

public abstract class SpacingDefaults {
    public static final q1.d_2 spacing;

    static {
        q1.d_2 defaultShape = q1.e_2.a;
        // Built once at class load. The first value, 4, differs from the other three, which are
        // all 37.
        spacing = new q1.d_2(new q1.c_2(4), new q1.c_2(37), new q1.c_2(37), new q1.c_2(37));
    }
}
