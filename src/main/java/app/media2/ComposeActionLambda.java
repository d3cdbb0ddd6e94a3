package app.media2;

import kotlin.Unit;
import app.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that redraws MediaOverlay for one message, view model and index. It only
 * unboxes the composer's integer argument and always returns Unit.
 */
public final class ComposeActionLambda implements Function2 {
    public final int variant;
    public final MediaMessage message;
    public final AppViewModel viewModel;
    public final Integer index;
    public final int changed;

    public ComposeActionLambda(MediaMessage mediaMessage, AppViewModel appViewModel, Integer num, int i, int i2) {
        this.variant = i2;
        this.message = mediaMessage;
        this.viewModel = appViewModel;
        this.index = num;
        this.changed = i;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both branches make the same call, so variant does not change the output. In each,
        // changed gets its lowest bit set before it goes through updateChangedFlags.
        switch (this.variant) {
            case 0:
                MediaViewsKt.MediaOverlay(this.message, this.viewModel, this.index, composer, k2.b_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
            default:
                MediaViewsKt.MediaOverlay(this.message, this.viewModel, this.index, composer, k2.b_2.updateChangedFlags(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
