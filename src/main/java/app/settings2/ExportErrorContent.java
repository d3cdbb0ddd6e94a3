package app.settings2;

import chat.bipe.app.R;
import h2.ga_2;
import h2.r7_2;
import app.compose.runtime.m_2;
import app.compose.runtime.r_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.input.c_2;

/**
 * Content for the export error dialog. classId 0 draws the part whose dismiss action resets the
 * status to IDLE, and any other id draws the error text.
 */
public final class ExportErrorContent implements Function2 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    public final ScreenStateHolder $state;

    public ExportErrorContent(ScreenStateHolder screenStateHolder, int i) {
        this.classId = i;
        this.$state = screenStateHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int iIntValue;
        switch (this.classId) {
            case 0:
                r_2 composer = (r_2) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                // The second test is false only when bits 0-1 of the flags equal 2 (binary 10).
                // For 3 it is true. Without a pass, the else branch runs instead of drawing.
                if (chat.bipe.app.R(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    ScreenStateHolder screenStateHolder = this.$state;
                    boolean changed = composer.changed(screenStateHolder);
                    Object rememberedValue = composer.rememberedValue();
                    // Remember the dismiss action until the state holder changes.
                    if (changed || rememberedValue == m_2.a) {
                        // Id 3 resets the status to IDLE, like every other ResetIdleAction id.
                        rememberedValue = new ResetIdleAction(screenStateHolder, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    r7_2.i((Function0) rememberedValue, null, false, null, null, null, SettingsScreensKt2.exportErrorDialogContent, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                r_2 composer2 = (r_2) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    Integer num = (Integer) this.$state.error.getValue();
                    // A null error falls back to bipe_privacy_export_error, so the text is never
                    // empty for lack of a code.
                    if (num != null) {
                        iIntValue = num.intValue();
                    } else {
                        iIntValue = R.string.bipe_privacy_export_error;
                    }
                    String stringRes = c_2.u0(iIntValue, composer2);
                    ga_2.b(stringRes, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
