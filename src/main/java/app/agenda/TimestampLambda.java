/*
 * Draws the stored long as text formatted by FormatUtils.formatCurrency, as a composable callback
 * taking a Composer and a changed-flags Integer. Index 0 and every other index run the same steps
 * and draw the same text.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.compose.Material3;
import java.util.Locale;

public final class TimestampLambda implements Function2 {
    public final int index;
    /**
     * Passed unchanged to formatCurrency on each draw; no conversion happens in this class.
     */
    public final long $timestamp;

    public TimestampLambda(long timestamp, int index) {
        this.index = index;
        this.$timestamp = timestamp;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean shouldDraw;
        boolean shouldDraw2;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // shouldDraw2 is false only when the low two bits of the changed value are 2, e.g.
                // 6 & 3 = 2; for 7 the bits are 3, so drawing proceeds unless shouldExecute
                // decides otherwise.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    shouldDraw2 = false;
                } else {
                    shouldDraw2 = true;
                }
                if (composer.shouldExecute(shouldDraw2, ((Integer) changedArg).intValue() & 1)) {
                    Locale locale = FormatUtils.ptBrLocale;
                    Material3.text(FormatUtils.formatCurrency(this.$timestamp), null, 0, 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Covers index 1 and any other value except 0.
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    shouldDraw = false;
                } else {
                    shouldDraw = true;
                }
                if (composer2.shouldExecute(shouldDraw, ((Integer) changedArg).intValue() & 1)) {
                    Locale locale2 = FormatUtils.ptBrLocale;
                    Material3.text(FormatUtils.formatCurrency(this.$timestamp), null, 0, 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
