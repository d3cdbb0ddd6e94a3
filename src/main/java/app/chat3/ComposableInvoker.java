/*
 * Holds the arguments of one of two composable calls so the call can be run later as a Function2
 * taking a Composer and an Integer. $r8$classId is fixed by whichever constructor ran and picks
 * the target. Kind 0 calls ChatCardsKt.HitItem with a MessageHit, a flag and a Function0. Kind 1
 * calls LinkContentKt.showCameraPreview with a Function1, a Modifier and a flag. Both paths set
 * the lowest bit of f$3, pass it through updateChangedFlags, pass f$4 unchanged and return Unit.
 */
package app.chat3;

import app.linkdevice.LinkContentKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ boolean f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ int f$4;

    public /* synthetic */ ComposableInvoker(MessageHit messageHit, boolean z, Function0 function0, int i, int i2) {
        this.$r8$classId = 0;
        this.f$0 = messageHit;
        this.f$1 = z;
        this.f$2 = function0;
        this.f$3 = i;
        this.f$4 = i2;
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                MessageHit messageHit = (MessageHit) this.f$0;
                boolean z = this.f$1;
                Function0 function0 = (Function0) this.f$2;
                int i = this.f$3;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                ChatCardsKt.HitItem(messageHit, z, function0, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i | 1), this.f$4);
                break;
            default:
                Function1 function1 = (Function1) this.f$0;
                // In kind 1, f$2 holds the Modifier that the second constructor stored, not a
                // Function0.
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.f$2;
                boolean z2 = this.f$1;
                int i2 = this.f$3;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                LinkContentKt.showCameraPreview(function1, modifier, z2, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2 | 1), this.f$4);
                break;
        }
        return Unit.INSTANCE;
    }

    public ComposableInvoker(Function1 function1, androidx.compose.ui.Modifier modifier, boolean z, int i, int i2) {
        this.$r8$classId = 1;
        this.f$0 = function1;
        this.f$1 = z;
        this.f$2 = modifier;
        this.f$3 = i;
        this.f$4 = i2;
    }
}
