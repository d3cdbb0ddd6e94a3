/*
 * Defers a BannerKt.showThreadSheet call with a count, two flags and three callbacks, passing the
 * composer from invoke and the constant 1 through k2.b_2.G.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThreadSheetContent implements Function2 {
    public final boolean visible;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Function0 onDismiss;
    public final int count;

    public ThreadSheetContent(int count, boolean visible, boolean enabled, Function0 onClick, Function0 onLongClick, Function0 onDismiss, int changed) {
        this.count = count;
        this.visible = visible;
        this.enabled = enabled;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The int argument of invoke is read and discarded, and only the composer is used.
        k2.r_2 composer = (k2.r_2) obj;
        ((Number) obj2).intValue();
        BannerKt.showThreadSheet(this.count, this.visible, this.enabled, this.onClick, this.onLongClick, this.onDismiss, composer, k2.b_2.G(1));
        return Unit.INSTANCE;
    }
}
