package app.timeline;

import android.view.View;

import app.appearance.ProfileRepository;
import app.dispatch3.SwitchLambda;
import app.media2.VoicePlayer;
import app.people.UserRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

/**
 * Per-row content for a lazy list of TimelineRow items. Each row is wrapped in SelectableMemberRow
 * with a remembered click action and a VoiceMessageContent body.
 */
public final class RoomListItemContent implements Function4 {
    public final List rows;
    public final RoomTimelineViewModel viewModel;
    public final View view;
    public final k2.a1_2 interactionsState;
    public final ProfileRepository profileRepository;
    public final Function0 onAction;
    public final k2.a1_2 menuState;
    public final boolean enabled;
    public final VoicePlayer voicePlayer;
    public final k2.a1_2 playerState;
    public final UserRepository userRepository;
    public final SwitchLambda switchLambda;
    public final k2.a1_2 replyState;
    public final k2.r2_2 primaryState;
    public final k2.r2_2 secondaryState;

    public RoomListItemContent(List rows, RoomTimelineViewModel viewModel, View view, k2.a1_2 interactionsState, ProfileRepository profileRepository, Function0 onAction, k2.a1_2 menuState, boolean enabled, VoicePlayer voicePlayer, k2.a1_2 playerState, UserRepository userRepository, SwitchLambda switchLambda, k2.a1_2 replyState, k2.r2_2 primaryState, k2.r2_2 secondaryState) {
        this.rows = rows;
        this.viewModel = viewModel;
        this.view = view;
        this.interactionsState = interactionsState;
        this.profileRepository = profileRepository;
        this.onAction = onAction;
        this.menuState = menuState;
        this.enabled = enabled;
        this.voicePlayer = voicePlayer;
        this.playerState = playerState;
        this.userRepository = userRepository;
        this.switchLambda = switchLambda;
        this.replyState = replyState;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.a_2 LazyColumn = (androidx.compose.foundation.lazy.a_2) obj;
        int index = ((Number) obj2).intValue();
        k2.r_2 composer = (k2.r_2) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // Bits 1-2 (mask 6) of changed describe the first argument. When both are clear, the
        // argument is checked here and 4 or 2 is ORed in. Example: changed 0, f true and d false
        // give dirty 4 | 16 = 20.
        if ((changed & 6) == 0) {
            dirty = (composer.f(LazyColumn) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.d(index) ? 32 : 16;
        }
        boolean replyable = true;
        // 147 is 1 | 2 | 16 | 128. The second argument is false only when those bits read exactly
        // 146, which is every bit but bit 0.
        if (composer.R(dirty & 1, (dirty & 147) != 146)) {
            // index must lie within rows, because List.get throws otherwise.
            TimelineRow item = (TimelineRow) this.rows.get(index);

            composer.a0(-856628406);
            List set = ((TimelineInteractions) this.interactionsState.getValue()).selection;
            String itemId = item.id;
            List currentSelection = ((TimelineInteractions) this.interactionsState.getValue()).selection;
            RoomTimelineViewModel viewModel = this.viewModel;
            // A row is not replyable when there is no selection list or the view model rejects the
            // row.
            if (currentSelection == null || !viewModel.isReplyable(item)) {
                replyable = false;
            }
            View view = this.view;
            // The non-short-circuit | runs all three h calls on every pass. Using || would skip
            // the later calls after the first true.
            boolean invalid = composer.h(view) | composer.h(viewModel) | composer.h(item);
            Object remembered = composer.O();
            if (invalid || remembered == k2.m_2.a) {
                remembered = new RowInteraction(view, viewModel, item);
                composer.k0(remembered);
            }
            Function0 onClick = (Function0) remembered;
            BannerKt.SelectableMemberRow(set, itemId, replyable, onClick, s2.h_2.d(-1117628042, new VoiceMessageContent(item, viewModel, this.profileRepository, this.view, this.onAction, this.menuState, this.enabled, this.voicePlayer, this.playerState, this.userRepository, this.switchLambda, this.replyState, this.interactionsState, this.primaryState, this.secondaryState), composer), composer, 24576);
            composer.p(false);
        } else {
            composer.U();
        }
        return Unit.INSTANCE;
    }
}
