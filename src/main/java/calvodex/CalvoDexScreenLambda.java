/*
 * Composable Function2 that renders one CalvoDexScreens view for a PaymentCode. Kind 0 shows
 * showPixCodeCheck and any other kind shows showCheckFields, each with changed flags of 1 whatever
 * value the caller passed.
 */
package calvodex;

import app.dalbera.model.PaymentCode;

public final class CalvoDexScreenLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    public final PaymentCode viewModel;

    /**
     * The second int parameter is not stored and has no effect.
     */
    public CalvoDexScreenLambda(PaymentCode paymentCode, int ignored, int kind) {
        this.kind = kind;
        this.viewModel = paymentCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                CalvoDexScreens.showPixCodeCheck(this.viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
            default:
                CalvoDexScreens.showCheckFields(this.viewModel, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
