package app.settings2;

/**
 * status starts at LoginViewModel.IDLE and error starts as null.
 */
public final class ScreenStateHolder {
    public final k2.i1_2 status = k2.b_2.w(LoginViewModel.IDLE);
    public final k2.i1_2 error = k2.b_2.w(null);
}
