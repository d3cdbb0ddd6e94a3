/*
 * Runs one state reset on RoomTimelineViewModel each time it is invoked, picked by variant.
 * Variants 0 and 2 set roomInfoState to null, variant 1 calls clearTransientState, and variant 3
 * or any other value sets reportTargetState to null. invoke always returns Unit.INSTANCE.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Clears a piece of view model state; the variant selects which one.
 */
public final class ClearStateAction implements Function0 {
    public final int variant;
    public final RoomTimelineViewModel viewModel;

    public ClearStateAction(RoomTimelineViewModel RoomTimelineViewModel, int i) {
        this.variant = i;
        this.viewModel = RoomTimelineViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                this.viewModel.roomInfoState.setValue(null);
                break;
            case 1:
                this.viewModel.clearTransientState();
                break;
            case 2:
                this.viewModel.roomInfoState.setValue(null);
                break;
            case 3:
                this.viewModel.reportTargetState.setValue(null);
                break;
            // Any variant outside 0 to 3, negative values included, lands here and behaves exactly
            // like variant 3.
            default:
                this.viewModel.reportTargetState.setValue(null);
                break;
        }
        return Unit.INSTANCE;
    }
}
