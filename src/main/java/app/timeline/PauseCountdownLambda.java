/*
 * Renders one of two composable pieces: variant 0 draws an action-sheet row label that switches to
 * a pause countdown, and variant 1 forwards captured strings, a flag and a callback to
 * AgendaComposables.showLabeledField. The constructor chosen sets variant and the types held in
 * first, second and third, which invoke casts back.
 */
package app.timeline;

import app.agenda.AgendaComposables;
import app.dalbera.ui.BipeColors;
import app.input.AppHelpers;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PauseCountdownLambda implements Function2 {
    public final boolean flag;
    /**
     * In variant 0 this is the countdown value shown; in variant 1 it is the changed-flags mask
     * handed on to the field composable.
     */
    public final int number;
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    public PauseCountdownLambda(String str, String str2, boolean z, Function1 function1, int i) {
        this.variant = 1;
        this.first = str;
        this.second = str2;
        this.flag = z;
        this.third = function1;
        this.number = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        int i2 = this.number;
        boolean z = this.flag;
        switch (i) {
            case 0:
                DataSource dataSource = (DataSource) this.first;
                TimelineRow timelineRow = (TimelineRow) this.second;
                BipeColors bipeColors = (BipeColors) this.third;
                Composer composer = (Composer) obj;
                int iIntValue = (Integer) obj2;
                // Drawing is skipped when the low bits equal 2 and shouldExecute agrees, letting
                // the composer reuse the last output.
                if (composer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    // A distinct group key per branch keeps the countdown and label paths from
                    // sharing slot state.
                    composer.startReplaceGroup(z ? -1715938585 : -1715936268);
                    // With flag set, the countdown text embeds number, so 5 fills the countdown
                    // string with "5"; otherwise the label comes from the data source and the
                    // row's message.
                    String formattedStringRes = z ? AppHelpers.getFormattedStringRes(chat.bipe.app.R.string.bipe_pause_countdown, new Object[]{String.valueOf(i2)}, composer) : AppHelpers.getStringRes(MessageActionSheets.labelFor(dataSource, timelineRow.getMessage()), composer);
                    composer.endReplaceGroup();
                    // REMOVE_ALIAS takes precedence over the flag and is drawn in danger ink even
                    // during a countdown; otherwise flag gives disabled ink and no flag gives
                    // primary ink.
                    app.compose.Material3.text(formattedStringRes, null, dataSource == DataSource.REMOVE_ALIAS ? bipeColors.getTrustDangerInk() : z ? bipeColors.getInkDisabled() : bipeColors.getInkPrimary(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Function1 function1 = (Function1) this.third;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // number | 1 sets the lowest bit before the update, so 6 becomes 7.
                int iUpdateChangedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(i2 | 1);
                AgendaComposables.showLabeledField(str, str2, z, function1, composer2, iUpdateChangedFlags);
                return Unit.INSTANCE;
        }
    }

    public PauseCountdownLambda(boolean z, int i, DataSource dataSource, TimelineRow timelineRow, BipeColors bipeColors) {
        this.variant = 0;
        this.flag = z;
        this.number = i;
        this.first = dataSource;
        this.second = timelineRow;
        this.third = bipeColors;
    }
}
