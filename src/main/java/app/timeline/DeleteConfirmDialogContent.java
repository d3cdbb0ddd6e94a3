package app.timeline;

import app.ui.ThemeColors;
import app.settings2.ComposableContentLambda;
import app.chat.SignupActionRef;

import h2.r7_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Confirm button for the delete dialogs. Variant 0 binds confirmDelete, and any other value binds
 * confirmDeleteSelection.
 */
public final class DeleteConfirmDialogContent implements Function2 {
    public final int variant;
    public final ThemeColors colors;
    public final RoomTimelineViewModel viewModel;

    public DeleteConfirmDialogContent(RoomTimelineViewModel roomTimelineViewModel, ThemeColors themeColors, int i) {
        this.variant = i;
        this.viewModel = roomTimelineViewModel;
        this.colors = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RoomTimelineViewModel roomTimelineViewModel = this.viewModel;
        switch (this.variant) {
            case 0:
                k2.r_2 composer = (k2.r_2) obj;
                int changed = ((Number) obj2).intValue();
                // The second argument is false only when changed & 3 is exactly 2.
                if (composer.R(changed & 1, (changed & 3) != 2)) {
                    boolean invalid = composer.h(roomTimelineViewModel);
                    Object remembered = composer.O();
                    // The method reference is rebuilt only when h(viewModel) is true or the read
                    // value is k2.m_2.a. Otherwise the earlier reference is reused.
                    if (invalid || remembered == k2.m_2.a) {
                        remembered = new SignupActionRef(0, roomTimelineViewModel, RoomTimelineViewModel.class, "confirmDelete", "confirmDelete()V", 0, 0, 26);
                        composer.k0(remembered);
                    }
                    r7_2.i((Function0) remembered, null, false, null, null, null, s2.h_2.d(1563092299, new ComposableContentLambda(this.colors, 6), composer), composer, 805306368, 510);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            // This branch differs from variant 0 only in the bound method, the final
            // SignupActionRef argument (29 vs 26) and the ComposableContentLambda index (5 vs 6).
            default:
                k2.r_2 composer2 = (k2.r_2) obj;
                int changed2 = ((Number) obj2).intValue();
                if (composer2.R(changed2 & 1, (changed2 & 3) != 2)) {
                    boolean invalid2 = composer2.h(roomTimelineViewModel);
                    Object remembered2 = composer2.O();
                    if (invalid2 || remembered2 == k2.m_2.a) {
                        remembered2 = new SignupActionRef(0, roomTimelineViewModel, RoomTimelineViewModel.class, "confirmDeleteSelection", "confirmDeleteSelection()V", 0, 0, 29);
                        composer2.k0(remembered2);
                    }
                    r7_2.i((Function0) remembered2, null, false, null, null, null, s2.h_2.d(1621074572, new ComposableContentLambda(this.colors, 5), composer2), composer2, 805306368, 510);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
        }
    }
}
