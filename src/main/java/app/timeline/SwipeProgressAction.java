package app.timeline;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Editing starts only when offset.e() reaches threshold. Equality counts, so the check is >=.
 */
public final class SwipeProgressAction implements Function0 {
    public final float threshold;
    public final TimelineRow row;
    public final k2.e1_2 offset;
    public final RoomTimelineViewModel viewModel;

    public SwipeProgressAction(float f, RoomTimelineViewModel roomTimelineViewModel, TimelineRow timelineRow, k2.e1_2 offset) {
        this.threshold = f;
        this.viewModel = roomTimelineViewModel;
        this.row = timelineRow;
        this.offset = offset;
    }

    @Override
    public final Object invoke() {
        k2.e1_2 offset = this.offset;
        if (offset.e() >= this.threshold) {
            this.viewModel.startEditing(this.row.id);
        }
        // This runs on both paths, whether or not editing started.
        offset.f(0.0f);
        return Unit.INSTANCE;
    }
}
