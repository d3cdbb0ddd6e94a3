/*
 * Builds one item of a lazy timeline list. From the item scope, index, composer and changed bits,
 * it looks up the TimelineRow at that index and draws it through BannerKt.SelectableMemberRow. The
 * selection comes from the TimelineInteractions in interactionsState. A row counts as replyable
 * only when a selection exists and the view model accepts the row. The click action is a
 * RowInteraction cached in the composer, and the row body is a VoiceMessageContent lambda that
 * receives all the state this class carries.
 */
package app.timeline;

import android.view.View;

import app.appearance.ProfileRepository;
import app.media2.VoicePlayer;
import app.people.UserRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

public final class RoomListItemContent implements Function4 {
    public final List rows;
    public final RoomTimelineViewModel viewModel;
    public final View view;
    public final androidx.compose.runtime.MutableState interactionsState;
    public final ProfileRepository profileRepository;
    public final Function0 onAction;
    public final androidx.compose.runtime.MutableState menuState;
    public final boolean enabled;
    public final VoicePlayer voicePlayer;
    public final androidx.compose.runtime.MutableState playerState;
    public final UserRepository userRepository;
    public final Function1 switchLambda;
    public final androidx.compose.runtime.MutableState replyState;
    public final androidx.compose.runtime.State primaryState;
    public final androidx.compose.runtime.State secondaryState;

    public RoomListItemContent(List rows, RoomTimelineViewModel viewModel, View view, androidx.compose.runtime.MutableState interactionsState, ProfileRepository profileRepository, Function0 onAction, androidx.compose.runtime.MutableState menuState, boolean enabled, VoicePlayer voicePlayer, androidx.compose.runtime.MutableState playerState, UserRepository userRepository, Function1 switchLambda, androidx.compose.runtime.MutableState replyState, androidx.compose.runtime.State primaryState, androidx.compose.runtime.State secondaryState) {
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
        androidx.compose.foundation.lazy.LazyItemScope LazyColumn = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        int index = ((Number) obj2).intValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
        int changed = ((Number) obj4).intValue();
        int dirty;
        // When bits 1–2 of changed are clear, the scope is checked here and marked 4 if changed or
        // 2 if not. For example, changed 0 with a new scope gives dirty 4.
        if ((changed & 6) == 0) {
            dirty = (composer.changed(LazyColumn) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // The index is handled the same way in bits 4–5: 32 if it changed, 16 if not. For example,
        // changed 0 with an unchanged scope and a new index gives dirty 2 | 32 = 34.
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        boolean replyable = true;
        // Mask 147 keeps bits 0, 1, 4 and 7, and the body is skipped only when they equal 146
        // exactly. For example, dirty 34 masks to 2, so the body runs.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // index must be valid for rows, or List.get throws.
            TimelineRow item = (TimelineRow) this.rows.get(index);

            // This replace group, closed by endReplaceGroup below, brackets everything the item
            // reads and remembers.
            composer.startReplaceGroup(-856628406);
            List set = ((TimelineInteractions) this.interactionsState.getValue()).getSelection();
            String itemId = item.getId();
            List currentSelection = ((TimelineInteractions) this.interactionsState.getValue()).getSelection();
            RoomTimelineViewModel viewModel = this.viewModel;
            // A null selection short-circuits before isReplyable runs, and either failing test
            // clears replyable.
            if (currentSelection == null || !viewModel.isReplyable(item)) {
                replyable = false;
            }
            View view = this.view;
            // The non-short-circuit | makes every changedInstance call run, even after an earlier
            // one has returned true.
            boolean invalid = composer.changedInstance(view) | composer.changedInstance(viewModel) | composer.changedInstance(item);
            Object remembered = composer.rememberedValue();
            if (invalid || remembered == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                remembered = new RowInteraction(view, viewModel, item);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            // The row body is remembered under a fixed key, so its lambda identity survives
            // recomposition while the values it captures are refreshed.
            BannerKt.SelectableMemberRow(set, itemId, replyable, onClick, (kotlin.jvm.functions.Function2) androidx.compose.runtime.internal.ComposableLambdaKt.rememberComposableLambda(-1117628042, true, new VoiceMessageContent(item, viewModel, this.profileRepository, this.view, this.onAction, this.menuState, this.enabled, this.voicePlayer, this.playerState, this.userRepository, this.switchLambda, this.replyState, this.interactionsState, this.primaryState, this.secondaryState), composer, 54), composer, 24576);
            composer.endReplaceGroup();
        } else {
            // When skipped, the composer reuses what this group drew before.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
