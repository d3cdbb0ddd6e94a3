/*
 * Holds every argument for one MessageActionsKt.MessageActions call and repeats that call when
 * invoked with a composer and an Integer. The stored changed value is combined with 1 and passed
 * through k2.b_2.G before it becomes the last argument; the Integer passed in is only checked by
 * cast.
 */
package app.timeline;

import app.appearance.ProfileRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that re-invokes MessageActions with updated change flags.
 */
public final class ComposeFrameInvoker implements Function2 {
    public final TimelineRow row;
    public final TimelineMessage message;
    public final MessageDetails details;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final RoomTimelineViewModel viewModel;
    public final ProfileRepository profileRepository;
    public final Function0<Unit> action;
    public final s2.c_2 content;
    public final int changed;

    /**
     * Arguments are stored exactly as given, with no null checks here.
     */
    public ComposeFrameInvoker(TimelineRow RoomTimelineEntry, TimelineMessage RoomMessageEntry, MessageDetails MessageBubbleState,
                        boolean firstFlag, boolean secondFlag, RoomTimelineViewModel RoomTimelineViewModel, ProfileRepository SettingsRepository,
                        Function0<Unit> action, s2.c_2 content, int changed) {
        this.row = RoomTimelineEntry;
        this.message = RoomMessageEntry;
        this.details = MessageBubbleState;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.viewModel = RoomTimelineViewModel;
        this.profileRepository = SettingsRepository;
        this.action = action;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        k2.r_2 composer = (k2.r_2) p;
        ((Integer) p2).getClass();
        // The bitwise or sets the lowest bit, so changed = 4 becomes 5 and changed = 5 stays 5
        // before k2.b_2.G sees it.
        int _changed1 = k2.b_2.G(this.changed | 1);
        MessageActionsKt.MessageActions(this.row, this.message, this.details, this.firstFlag, this.secondFlag, this.viewModel, this.profileRepository, this.action, this.content, composer, _changed1);
        return Unit.INSTANCE;
    }
}
