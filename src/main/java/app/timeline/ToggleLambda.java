package app.timeline;

import app.matrix.AccountSession;
import kotlin.Unit;
import app.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final int classId;
    public final AccountSession $viewModel;
    public final String $withCounts;
    public final Function2 $withSeparators;

    /**
     * i2 becomes classId, and every classId leads to the same DraftsBanner call.
     */
    public ToggleLambda(AccountSession accountSession, String str, Function2 function2, int i, int i2) {
        this.classId = i2;
        this.$viewModel = accountSession;
        this.$withCounts = str;
        this.$withSeparators = function2;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // The Integer argument is only checked through getClass(), so null throws
        // NullPointerException and another type throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0:
                BannerKt.DraftsBanner(this.$viewModel, this.$withCounts, (Function2) this.$withSeparators, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
            default:
                BannerKt.DraftsBanner(this.$viewModel, this.$withCounts, (Function2) this.$withSeparators, composer, k2.b_2.G(1));
                return Unit.INSTANCE;
        }
    }
}
