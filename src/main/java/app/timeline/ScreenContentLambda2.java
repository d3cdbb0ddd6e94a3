/*
 * Captures a view model, a text, an enabled flag, a click callback and a changed mask, and replays
 * them into BannerKt.showReadReceipts with the incoming composer when invoked as a two-argument
 * function.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda2 implements Function2 {
    public final RoomTimelineViewModel viewModel;
    public final String text;
    public final boolean enabled;
    public final Function0 onClick;
    /**
     * Bit mask from the caller; invoke sets its lowest bit before passing it to k2.b_2.G, so 4
     * becomes 5.
     */
    public final int changed;
    public final int variant;

    public ScreenContentLambda2(RoomTimelineViewModel roomTimelineViewModel, String str, boolean z, Function0 function0, int i, int i2) {
        // variant comes from the last constructor argument and only picks a switch branch.
        this.variant = i2;
        this.viewModel = roomTimelineViewModel;
        this.text = str;
        this.enabled = z;
        this.onClick = function0;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        k2.r_2 composer = (k2.r_2) obj;
        ((Integer) obj2).intValue();
        // All three branches make the same call, so variant does not change the rendering.
        switch (i) {
            case 0:
                int iUpdateChangedFlags = k2.b_2.G(this.changed | 1);
                BannerKt.showReadReceipts(this.viewModel, this.text, this.enabled, this.onClick, composer, iUpdateChangedFlags);
                break;
            case 1:
                int iUpdateChangedFlags2 = k2.b_2.G(this.changed | 1);
                BannerKt.showReadReceipts(this.viewModel, this.text, this.enabled, this.onClick, composer, iUpdateChangedFlags2);
                break;
            default:
                int iUpdateChangedFlags3 = k2.b_2.G(this.changed | 1);
                BannerKt.showReadReceipts(this.viewModel, this.text, this.enabled, this.onClick, composer, iUpdateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
