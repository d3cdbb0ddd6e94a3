/*
 * Draws one of three dialog elements for a GroupRoomViewModel, chosen by caseIndex, when the
 * Compose runtime decides this group must execute. Each branch remembers a no-argument function
 * bound to a view model method: create in case 0, dismiss otherwise. It then hands that function,
 * together with a composable constant, to h2.r7_2.i.
 */
package app.room2;

import app.chat3.ActionFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogAction implements Function2 {
    public final int caseIndex;
    /**
     * The remembered function is rebuilt whenever the composer reports a different instance here
     * than on the last run.
     */
    public final GroupRoomViewModel viewModel;

    public DialogAction(GroupRoomViewModel viewModel, int caseIndex) {
        this.caseIndex = caseIndex;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        int caseIndex = this.caseIndex;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerObject;
        switch (caseIndex) {
            case 0: {
                int changedFlags = (Integer) changedObject;
                // The first argument is true unless the low two bits of changedFlags are exactly
                // 2, and the second is the low bit alone. For example, changedFlags 2 or 6 gives
                // false and 0, while 3 gives true and 1. When shouldExecute returns false, the
                // group is skipped through skipToGroupEnd.
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    GroupRoomViewModel groupRoomViewModel = this.viewModel;
                    boolean changed = composer.changedInstance(groupRoomViewModel);
                    Object rememberedValue = composer.rememberedValue();
                    // The function is cached in the composition and replaced only when the view
                    // model instance changed or nothing is stored yet, so repeated recompositions
                    // reuse one object.
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        ActionFunction actionFunction = new ActionFunction(0, groupRoomViewModel, GroupRoomViewModel.class, "create", "create()V", 0, 0, 25);
                        composer.updateRememberedValue(actionFunction);
                        rememberedValue = actionFunction;
                    }
                    // The two trailing integers are the same in all three branches; only the
                    // remembered function and the composable constant differ.
                    h2.r7_2.i((Function0) rememberedValue, null, false, null, null, null, GroupScreensKt.ComposableConstant34, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int changedFlags = (Integer) changedObject;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    GroupRoomViewModel groupRoomViewModel2 = this.viewModel;
                    boolean changed2 = composer.changedInstance(groupRoomViewModel2);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changed2 || rememberedValue2 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // Binds dismiss instead of create and pairs it with ComposableConstant35.
                        ActionFunction actionFunction2 = new ActionFunction(0, groupRoomViewModel2, GroupRoomViewModel.class, "dismiss", "dismiss()V", 0, 0, 26);
                        composer.updateRememberedValue(actionFunction2);
                        rememberedValue2 = actionFunction2;
                    }
                    h2.r7_2.i((Function0) rememberedValue2, null, false, null, null, null, GroupScreensKt.ComposableConstant35, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                int changedFlags = (Integer) changedObject;
                if (composer.shouldExecute((changedFlags & 3) != 2, changedFlags & 1)) {
                    GroupRoomViewModel groupRoomViewModel3 = this.viewModel;
                    boolean changed3 = composer.changedInstance(groupRoomViewModel3);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changed3 || rememberedValue3 == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        // Also binds dismiss, here with ComposableConstant37; every caseIndex
                        // other than 0 and 1 lands here.
                        ActionFunction actionFunction3 = new ActionFunction(0, groupRoomViewModel3, GroupRoomViewModel.class, "dismiss", "dismiss()V", 0, 0, 19);
                        composer.updateRememberedValue(actionFunction3);
                        rememberedValue3 = actionFunction3;
                    }
                    h2.r7_2.i((Function0) rememberedValue3, null, false, null, null, null, GroupScreensKt.ComposableConstant37, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
