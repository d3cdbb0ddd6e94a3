/*
 * Supplies the confirm button of a delete dialog as a composable function. Variant 0 wires the
 * button to the view model's confirmDelete, and any other variant wires it to
 * confirmDeleteSelection. Both label the button with a ComposableContentLambda built from the
 * theme colours, with index 6 or 5. The click action is a method reference kept in the composer's
 * remembered slot, so recompositions reuse one object until the view model instance changes.
 */
package app.timeline;

import app.dalbera.ui.BipeColors;
import app.settings2.ComposableContentLambda;
import app.chat.SignupActionRef;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeleteConfirmDialogContent implements Function2 {
    public final int variant;
    public final BipeColors colors;
    public final RoomTimelineViewModel viewModel;

    public DeleteConfirmDialogContent(RoomTimelineViewModel roomTimelineViewModel, BipeColors themeColors, int i) {
        this.variant = i;
        this.viewModel = roomTimelineViewModel;
        this.colors = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RoomTimelineViewModel roomTimelineViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                // changed carries the caller's state bits, and its low two bits decide whether the
                // body runs.
                int changed = ((Number) obj2).intValue();
                // The first argument is false only when changed & 3 is exactly 2.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The check is by instance, so handing in a different view model object drops
                    // the cached method reference.
                    boolean invalid = composer.changedInstance(roomTimelineViewModel);
                    Object remembered = composer.rememberedValue();
                    // The method reference is rebuilt only when the view model changed or the read
                    // value is Composer.Empty. Otherwise the earlier reference is reused.
                    if (invalid || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SignupActionRef(0, roomTimelineViewModel, RoomTimelineViewModel.class, "confirmDelete", "confirmDelete()V", 0, 0, 26);
                        composer.updateRememberedValue(remembered);
                    }
                    // The label lambda is remembered under a fixed key, so its identity survives
                    // recomposition while the colours it captures are refreshed.
                    ButtonKt.TextButton((Function0) remembered, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1563092299, true, new ComposableContentLambda(this.colors, 6), composer, 54), composer, 805306368, 510);
                } else {
                    // When the body is skipped, the composer jumps past this group and keeps what
                    // it drew last time.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Every variant other than 0 lands here. It mirrors case 0 but targets
            // confirmDeleteSelection and uses a different lambda key and content index.
            default:
                Composer composer2 = (Composer) obj;
                int changed2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((changed2 & 3) != 2, changed2 & 1)) {
                    boolean invalid2 = composer2.changedInstance(roomTimelineViewModel);
                    Object remembered2 = composer2.rememberedValue();
                    if (invalid2 || remembered2 == Composer.Companion.getEmpty()) {
                        remembered2 = new SignupActionRef(0, roomTimelineViewModel, RoomTimelineViewModel.class, "confirmDeleteSelection", "confirmDeleteSelection()V", 0, 0, 29);
                        composer2.updateRememberedValue(remembered2);
                    }
                    ButtonKt.TextButton((Function0) remembered2, null, false, null, null, null, null, null, null, (kotlin.jvm.functions.Function3) ComposableLambdaKt.rememberComposableLambda(1621074572, true, new ComposableContentLambda(this.colors, 5), composer2, 54), composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
