/*
 * Runs when a horizontal swipe on a timeline row ends, and turns a long enough swipe into an edit
 * of that row. It reads the shared offset state, and if the threshold was met it asks the view
 * model to start editing the row's id. It then resets the offset.
 */
package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Editing starts only when the offset reaches threshold. Equality counts, so the check is >=.
 */
public final class SwipeProgressAction implements Function0 {
    public final float threshold;
    public final TimelineRow row;
    public final androidx.compose.runtime.MutableFloatState offset;
    public final RoomTimelineViewModel viewModel;

    public SwipeProgressAction(float f, RoomTimelineViewModel roomTimelineViewModel, TimelineRow timelineRow, androidx.compose.runtime.MutableFloatState offset) {
        this.threshold = f;
        this.viewModel = roomTimelineViewModel;
        this.row = timelineRow;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableFloatState offset = this.offset;
        if (offset.getFloatValue() >= this.threshold) {
            this.viewModel.startEditing(this.row.getId());
        }
        // The reset happens whether or not editing started, so the next swipe begins from 0.
        offset.setFloatValue(0.0f);
        return Unit.INSTANCE;
    }
}
