/*
 * Provides two composable slots for the export-error UI, chosen by classId. Id 0 renders a text
 * button whose click sets the ScreenStateHolder's status back to IDLE through ResetIdleAction. Any
 * other id renders the error message text. Both read the same holder, so the text follows its
 * error value and the button changes its status.
 */
package app.settings2;

import chat.bipe.app.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                // The low two bits of the flags decide whether this pass may be skipped. A value
                // of 2 there, as in 6 (binary 110), lets shouldExecute skip the pass, and bit 0 is
                // passed alongside it. A skipped pass must still close the group, which is why
                // skipToGroupEnd is called.
                if (composer.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    ScreenStateHolder screenStateHolder = this.$state;
                    boolean changed = composer.changed(screenStateHolder);
                    Object rememberedValue = composer.rememberedValue();
                    // Remember the dismiss action until the state holder changes.
                    if (changed || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        rememberedValue = new ResetIdleAction(screenStateHolder, 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The button content comes from
                    // SettingsScreensKt2.getExportErrorDialogContent, not from the holder; only
                    // the click action depends on state.
                    app.compose.ComposerCalls.textButton((Function0) rememberedValue, null, false, null, null, null, SettingsScreensKt2.getExportErrorDialogContent(), composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute((iIntValue3 & 3) != 2, iIntValue3 & 1)) {
                    // The error is a nullable string resource id. Null falls back to
                    // R.string.bipe_privacy_export_error, so some message is always shown.
                    Integer num = (Integer) this.$state.error.getValue();
                    if (num != null) {
                        iIntValue = num.intValue();
                    } else {
                        iIntValue = R.string.bipe_privacy_export_error;
                    }
                    // The id is resolved against the resources of the current composition.
                    String stringRes = androidx.compose.ui.res.StringResources_androidKt.stringResource(iIntValue, composer2, 0);
                    app.compose.Material3.text(stringRes, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
