package app.actions;

import androidx.compose.foundation.layout.c_2;

import app.input.AppHelpers;

import chat.bipe.app.R;

import h2.h4_2;

import app.intent.AppUtils;

import app.compose.runtime.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import status.ArchiveStatus;

import ui.ThemeColors;

import w2.o_2;

/**
 * kind picks one of four icon layouts for config.iconRes. Kinds 0 and 2 use accentInk and differ
 * only in the value given to c_2.n, 22 and 24. Kinds 1 and 3 use glyphPrimary and pass null in
 * that slot.
 */
public final class IconComposable implements Function2 {
    public final int kind;
    public final ArchiveStatus config;
    public final ThemeColors theme;

    public IconComposable(ArchiveStatus archiveStatus, ThemeColors themeColors, int i) {
        this.kind = i;
        this.config = archiveStatus;
        this.theme = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                r_2 composer = (r_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // When R(...) returns false, the branch skips h4_2.a and calls composer.U()
                // instead.
                if (chat.bipe.app.R(intValue & 1, (intValue & 3) != 2)) {
                    h4_2.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.iconRes, composer, 0), null, c_2.n(o_2.a, 22), this.theme.accentInk, composer, 432, 0);
                } else {
                    composer.U();
                }
                return Unit.INSTANCE;
            case 1:
                r_2 composer2 = (r_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(intValue2 & 1, (intValue2 & 3) != 2)) {
                    h4_2.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.iconRes, composer2, 0), null, null, this.theme.glyphPrimary, composer2, 48, 4);
                } else {
                    composer2.U();
                }
                return Unit.INSTANCE;
            case 2:
                r_2 composer3 = (r_2) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(intValue3 & 1, (intValue3 & 3) != 2)) {
                    h4_2.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.iconRes, composer3, 0), null, c_2.n(o_2.a, 24), this.theme.accentInk, composer3, 432, 0);
                } else {
                    composer3.U();
                }
                return Unit.INSTANCE;
            default:
                r_2 composer4 = (r_2) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(intValue4 & 1, (intValue4 & 3) != 2)) {
                    ArchiveStatus archiveStatus = this.config;
                    // Only this branch passes a string as the second argument; the other kinds
                    // pass null. Any status other than CLOSE gets bipe_a11y_back, so a newly added
                    // status falls to that text.
                    h4_2.a(androidx.compose.ui.res.PainterResources_androidKt.painterResource(archiveStatus.iconRes, composer4, 0),
                            AppHelpers.getStringRes(archiveStatus == ArchiveStatus.CLOSE ? R.string.bipe_app_close : R.string.bipe_a11y_back, composer4),
                            null, this.theme.glyphPrimary, composer4, 0, 4);
                } else {
                    composer4.U();
                }
                return Unit.INSTANCE;
        }
    }
}
