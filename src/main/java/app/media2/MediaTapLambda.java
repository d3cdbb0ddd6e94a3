package app.media2;

import kotlin.Unit;
import app.compose.runtime.Composer;
import app.timeline.TimelineMessage;
import app.appearance.ProfileRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that redraws one media item in the timeline. It forwards the timeline
 * message, media message, repository, both flags and both click handlers to MediaTimelineItem.
 */
public final class MediaTapLambda implements Function2 {
    public final TimelineMessage timelineMessage;
    public final MediaMessage message;
    public final ProfileRepository repository;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final Function0 onClick;
    public final Function0 onLongClick;

    public MediaTapLambda(TimelineMessage timelineMessage, MediaMessage message, ProfileRepository repository, boolean firstFlag, boolean secondFlag, Function0 onClick, Function0 onLongClick, int i) {
        this.timelineMessage = timelineMessage;
        this.message = message;
        this.repository = repository;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
    }

    @Override // xe.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags are derived from the constant 1. The composer's integer argument is only
        // unboxed, so a null there throws.
        MediaViewsKt.MediaTimelineItem(this.timelineMessage, this.message, this.repository, this.firstFlag, this.secondFlag, this.onClick, this.onLongClick, composer, k2.b_2.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
