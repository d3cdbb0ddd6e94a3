package calvodex;

import app.dispatch.ComposableBlock;
import app.input.AppHelpers;
import app.ui.AppThemeKt;

import chat.bipe.app.calvodex.CalvoDexActivity;

/**
 * Kind 0 wraps a kind 1 instance in AppTheme; any other kind shows the toast content.
 */
public final class CalvoDexContentLambda implements xe.e_2 {
    public final int kind;
    public final CalvoDexActivity activity;

    public CalvoDexContentLambda(CalvoDexActivity calvoDexActivity, int kind) {
        this.kind = kind;
        this.activity = calvoDexActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        je.a0_2 unit = je.a0_2.a;
        CalvoDexActivity calvoDexActivity = this.activity;
        switch (this.kind) {
            case 0:
                k2.r_2 composer = (k2.r_2) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int stable = CalvoDexActivity.$stable;
                // Composes only when R accepts the changed bits; (changed & 3) == 2 allows
                // skipping, in which case U() is called instead.
                if (composer.R(intValue & 1, (intValue & 3) != 2)) {
                    AppThemeKt.AppTheme(s2.h_2.d(1270139090, new CalvoDexContentLambda(calvoDexActivity, 1), composer), composer, 6);
                    break;
                } else {
                    composer.U();
                    break;
                }
            default:
                k2.r_2 contentComposer = (k2.r_2) composerArg;
                int contentChanged = ((Integer) changedArg).intValue();
                int contentStable = CalvoDexActivity.$stable;
                // Same skip check as kind 0, applied to the toast content.
                if (contentComposer.R(contentChanged & 1, (contentChanged & 3) != 2)) {
                    AppHelpers.showToast(null, 24, null, s2.h_2.d(92243588, new ComposableBlock(1, calvoDexActivity), contentComposer), contentComposer, 3120, 5);
                    break;
                } else {
                    contentComposer.U();
                    break;
                }
        }
        return unit;
    }
}
