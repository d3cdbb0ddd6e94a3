/*
 * Draws one icon for an ArchiveStatus through Material3.icon, as a Function2 of composer and
 * changed flags. Every kind takes the painter from config.getIconRes(). Kind picks the size
 * modifier, the tint and whether a content description is set. Kinds 0 and 2 size the icon to 22
 * and 24 and tint it with getAccentInk. Kind 1 and the default pass no size modifier and use
 * getGlyphPrimary.
 */
package app.actions;


import app.input.AppHelpers;

import chat.bipe.app.R;

import app.compose.Material3;


import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.dalbera.archive.ArchiveStatus;

import app.dalbera.ui.BipeColors;

import androidx.compose.ui.Modifier;

public final class IconComposable implements Function2 {
    /**
     * Values other than 0, 1 and 2 all take the default branch, which is the only one that passes
     * a description string.
     */
    public final int kind;
    public final ArchiveStatus config;
    public final BipeColors theme;

    public IconComposable(ArchiveStatus archiveStatus, BipeColors themeColors, int i) {
        this.kind = i;
        this.config = archiveStatus;
        this.theme = themeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // When R(...) returns false, the branch skips h4_2.a and calls composer.skipToGroupEnd()
                // instead.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Same as kind 2 except for the size: 22 here, 24 there.
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.getIconRes(), composer, 0), null, Material3.size(Modifier.Companion, 22), this.theme.getAccentInk(), composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // The first argument to shouldExecute is (intValue2 & 3) != 2, the same test every
                // kind applies to its own flags.
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    // Passes null for both the description and the modifier, so no size is imposed
                    // here, unlike kinds 0 and 2.
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.getIconRes(), composer2, 0), null, null, this.theme.getGlyphPrimary(), composer2, 48, 4);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(this.config.getIconRes(), composer3, 0), null, Material3.size(Modifier.Companion, 24), this.theme.getAccentInk(), composer3, 432, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if (composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    ArchiveStatus archiveStatus = this.config;
                    // The description depends on config: CLOSE gets R.string.bipe_app_close, and
                    // every other status gets R.string.bipe_a11y_back.
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(archiveStatus.getIconRes(), composer4, 0),
                            AppHelpers.getStringRes(archiveStatus == ArchiveStatus.CLOSE ? R.string.bipe_app_close : R.string.bipe_a11y_back, composer4),
                            null, this.theme.getGlyphPrimary(), composer4, 0, 4);
                } else {
                    composer4.skipToGroupEnd();
                }
                // Each branch returns Unit whether it drew the icon or skipped the group.
                return Unit.INSTANCE;
        }
    }
}
