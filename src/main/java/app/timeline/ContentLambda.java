package app.timeline;

import kotlin.Unit;
import app.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final boolean $checked;
    public final int classId;
    public final s2.c_2 $supplement;

    public ContentLambda(boolean z, s2.c_2 composableLambda, int i, int i2) {
        this.classId = i2;
        this.$checked = z;
        this.$supplement = composableLambda;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        // The Integer argument is only cast and checked through getClass(), so null throws
        // NullPointerException and another type throws ClassCastException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // classId 0 and every other value make the same call.
        switch (i) {
            case 0:
                BannerKt.ToggleContent(this.$checked, this.$supplement, composer, k2.b_2.G(49));
                return Unit.INSTANCE;
            default:
                BannerKt.ToggleContent(this.$checked, this.$supplement, composer, k2.b_2.G(49));
                return Unit.INSTANCE;
        }
    }
}
