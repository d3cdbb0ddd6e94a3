/*
 * Supplies three composable bodies tied to one RoomTimelineViewModel, chosen by variant. Variant 0
 * renders MessageActionsKt.ShowInfoSection; variant 1 and any other value render a TextButton
 * whose click handler is a SignupActionRef bound to cancelDelete or dismissDeleteSelection, with
 * bodyStyle2 or dividerSlot as content. The handler is kept as a remembered value, so it is
 * rebuilt only on first use or when the view model instance changes.
 */
package app.timeline;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.chat.SignupActionRef;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

/**
 * Composable lambdas for the delete selection: variant 0 shows the info section,
 * variants 1 and 2 bind cancelDelete and dismissDeleteSelection.
 */
public final class DeleteSelectionDialogs implements Function2 {
    public final int variant;
    public final RoomTimelineViewModel viewModel;

    /**
     * Sets variant to 0 whatever i holds; variants 1 and 2 come only from the three-argument
     * constructor.
     */
    public DeleteSelectionDialogs(RoomTimelineViewModel RoomTimelineViewModel, int i) {
        this.variant = 0;
        this.viewModel = RoomTimelineViewModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // Passes 1 through updateChangedFlags. There are no captured flags for this variant.
                int _changedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                MessageActionsKt.ShowInfoSection(this.viewModel, composer, _changedFlags);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                int _changed = (Integer) p2;
                // The button body runs only if composer2.shouldExecute accepts the flags. Otherwise
                // composer2.skipToGroupEnd() runs.
                if (composer2.shouldExecute((_changed & 3) != 2, _changed & 1)) {
                    RoomTimelineViewModel RoomTimelineViewModel = this.viewModel;
                    boolean _dirty = composer2.changedInstance(RoomTimelineViewModel);
                    Object objectNextSlotForCache = composer2.rememberedValue();
                    // Builds the handler when the view model differs from the one seen last time
                    // or the slot still holds the Composer empty marker, then stores it so later
                    // passes reuse that object.
                    if (_dirty || objectNextSlotForCache == Composer.Companion.getEmpty()) {
                        objectNextSlotForCache = new SignupActionRef(0, RoomTimelineViewModel, RoomTimelineViewModel.class, "cancelDelete", "cancelDelete()V", 0, 0, 27);
                        composer2.updateRememberedValue(objectNextSlotForCache);
                    }
                    // The remembered value is cast to KFunction and then to Function0, so the
                    // stored object must be both; anything else in that slot throws
                    // ClassCastException.
                    ButtonKt.TextButton((Function0) ((KFunction) objectNextSlotForCache), null, false, null, null, null, null, null, null, MessageActionsKt.bodyStyle2, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) p1;
                int _changed2 = (Integer) p2;
                if (composer3.shouldExecute((_changed2 & 3) != 2, _changed2 & 1)) {
                    RoomTimelineViewModel RoomTimelineViewModel2 = this.viewModel;
                    boolean _dirty2 = composer3.changedInstance(RoomTimelineViewModel2);
                    Object objectNextSlotForCache2 = composer3.rememberedValue();
                    if (_dirty2 || objectNextSlotForCache2 == Composer.Companion.getEmpty()) {
                        // Same pattern as the cancel button, except the bound member is
                        // dismissDeleteSelection and the last constructor argument is 28.
                        objectNextSlotForCache2 = new SignupActionRef(0, RoomTimelineViewModel2, RoomTimelineViewModel.class, "dismissDeleteSelection", "dismissDeleteSelection()V", 0, 0, 28);
                        composer3.updateRememberedValue(objectNextSlotForCache2);
                    }
                    ButtonKt.TextButton((Function0) ((KFunction) objectNextSlotForCache2), null, false, null, null, null, null, null, null, MessageActionsKt.dividerSlot, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * The byte gives this constructor a distinct signature and its value reaches no field; the int
     * becomes the variant.
     */
    public DeleteSelectionDialogs(RoomTimelineViewModel RoomTimelineViewModel, int i, byte b) {
        this.variant = i;
        this.viewModel = RoomTimelineViewModel;
    }
}
