/*
 * Supplies Compose content for CalvoDexActivity as a two-kind Function2 that takes a Composer and
 * changed flags. Kind 0 remembers a kind 1 lambda and passes it to AppTheme as that theme's
 * content. Kind 1, like any other non-zero kind, calls AppHelpers.showToast with a remembered
 * ComposableBlock over the activity. Both branches skip their group when the composer allows it.
 */
package calvodex;

import app.dispatch.ComposableBlock;
import app.input.AppHelpers;
import app.ui.AppThemeKt;

import chat.bipe.app.calvodex.CalvoDexActivity;

public final class CalvoDexContentLambda implements kotlin.jvm.functions.Function2 {
    /**
     * 0 selects the themed wrapper; any other value selects the inner content.
     */
    public final int kind;
    public final CalvoDexActivity activity;

    public CalvoDexContentLambda(CalvoDexActivity calvoDexActivity, int kind) {
        this.kind = kind;
        this.activity = calvoDexActivity;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CalvoDexActivity calvoDexActivity = this.activity;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
                int intValue = ((Integer) changedArg).intValue();
                int stable = CalvoDexActivity.$stable;
                // Composes only when shouldExecute accepts the changed bits; (changed & 3) == 2 allows
                // skipping, in which case the group is skipped instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The inner lambda is remembered under a fixed key, so recomposition reuses
                    // one instance instead of creating a new wrapper each time.
                    AppThemeKt.AppTheme((kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(1270139090, true, new CalvoDexContentLambda(calvoDexActivity, 1), composer, 54), composer, 6);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                androidx.compose.runtime.Composer contentComposer = (androidx.compose.runtime.Composer) composerArg;
                int contentChanged = ((Integer) changedArg).intValue();
                int contentStable = CalvoDexActivity.$stable;
                // Same skip rule as kind 0. Example: changed 2 lets the composer skip, while
                // changed 0, 1 or 3 makes shouldExecute run the body.
                if (contentComposer.shouldExecute((contentChanged & 3) != 2, contentChanged & 1)) {
                    AppHelpers.showToast(null, 24, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(92243588, true, new ComposableBlock(1, calvoDexActivity), contentComposer, 54), contentComposer, 3120, 5);
                    break;
                } else {
                    contentComposer.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
