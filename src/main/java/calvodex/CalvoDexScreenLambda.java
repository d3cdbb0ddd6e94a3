package calvodex;

import app.dalbera.model.PaymentCode;

public final class CalvoDexScreenLambda implements xe.e_2 {
    public final int kind;
    public final PaymentCode viewModel;

    /**
     * The middle argument is ignored. Kind 0 shows the code check, any other kind the field check.
     */
    public CalvoDexScreenLambda(PaymentCode paymentCode, int ignored, int kind) {
        this.kind = kind;
        this.viewModel = paymentCode;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        k2.r_2 composer = (k2.r_2) composerArg;
        ((Integer) changedArg).intValue();
        switch (this.kind) {
            case 0:
                CalvoDexScreens.showPixCodeCheck(this.viewModel, composer, k2.b_2.G(1));
                break;
            default:
                CalvoDexScreens.showCheckFields(this.viewModel, composer, k2.b_2.G(1));
                break;
        }
        return je.a0_2.a;
    }
}
