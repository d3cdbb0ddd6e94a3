/*
 * Holds the fifteen inputs of one timeline row as final fields and, when Compose calls it with a
 * Composer and change flags, either draws the row through
 * VoiceMessageContentKt.VoiceMessageContent or skips its group when nothing changed.
 */
package app.timeline;

import android.view.View;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.appearance.ProfileRepository;
import app.media2.VoicePlayer;
import app.people.UserRepository;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A timeline row's content as RoomListItemContent hands it to SelectableMemberRow: its 15 inputs, drawn by
 * VoiceMessageContent (VoiceMessageContent.kt), which draws the row through RenderRow.
 */
public final class VoiceMessageContent implements Function2 {
    public final TimelineRow row;
    public final RoomTimelineViewModel viewModel;
    public final ProfileRepository media;
    public final View view;
    public final Function0 onAction;
    public final MutableState menuState;
    public final boolean enabled;
    public final VoicePlayer voicePlayer;
    public final MutableState playerState;
    public final UserRepository userRepository;
    public final Function1 badge;
    public final MutableState replyState;
    public final MutableState interactionsState;
    public final State primaryState;
    public final State secondaryState;

    /**
     * Each argument is stored as given, in the order VoiceMessageContentKt.VoiceMessageContent
     * takes them at the call in invoke.
     */
    public VoiceMessageContent(TimelineRow row, RoomTimelineViewModel viewModel, ProfileRepository media, View view, Function0 onAction, MutableState menuState, boolean enabled, VoicePlayer voicePlayer, MutableState playerState, UserRepository userRepository, Function1 badge, MutableState replyState, MutableState interactionsState, State primaryState, State secondaryState) {
        this.row = row;
        this.viewModel = viewModel;
        this.media = media;
        this.view = view;
        this.onAction = onAction;
        this.menuState = menuState;
        this.enabled = enabled;
        this.voicePlayer = voicePlayer;
        this.playerState = playerState;
        this.userRepository = userRepository;
        this.badge = badge;
        this.replyState = replyState;
        this.interactionsState = interactionsState;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The second argument is Compose's change bitmask for this lambda; its low two bits tell
        // whether anything may have changed.
        int changed = ((Number) obj2).intValue();
        // Low bits equal to 2 mean nothing changed, so the composer may skip; for example, changed
        // = 2 gives (2 & 3) = 2, false, and bit 0 = 0. A value of 1 sets bit 0 and forces the body
        // to run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Both change masks are 0, so the inner composable compares every argument itself
            // rather than trusting the caller.
            VoiceMessageContentKt.VoiceMessageContent(this.row, this.viewModel, this.media, this.view, this.onAction, this.menuState, this.enabled, this.voicePlayer, this.playerState, this.userRepository, this.badge, this.replyState, this.interactionsState, this.primaryState, this.secondaryState, composer, 0, 0);
        } else {
            // Skipping must still close the group so the slot table stays aligned with the earlier
            // composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
