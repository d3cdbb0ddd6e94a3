/*
 * Draws one of nineteen small icon or text pieces, chosen by index, as a composable callback
 * taking a Composer and a changed-flags Integer. Most variants draw an icon from a drawable
 * resource with a content description from a string resource, tinted with a color from the stored
 * colors; cases 0 and 7 draw text instead. Every variant first decides from the changed flags
 * whether to draw, and otherwise skips its group. Indexes 0 to 17 each have a case, and any other
 * value falls to the default branch.
 */
package app.agenda;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.input.AppHelpers;
import kotlin.Unit;
import app.compose.Material3;
import app.ui.icons.AppIcon;
import app.dalbera.ui.BipeColors;
import androidx.compose.ui.Modifier;
import chat.bipe.app.R;

public final class MenuActionsLambda implements Function2 {
    /**
     * Selects the variant in invoke; there is no range check, so values outside 0 to 17 draw what
     * the default branch draws.
     */
    public final int index;
    /**
     * Supplies each variant's tint or text color; it is read once into a local at the start of
     * invoke.
     */
    public final BipeColors config;

    public MenuActionsLambda(BipeColors colors, int index) {
        this.index = index;
        this.config = colors;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Starts true and turns false only when the low two bits of changedArg equal 2. Example:
        // changed 2 gives 2 & 3 = 2, so active is false and the bit passed on is 2 & 1 = 0;
        // changed 3 gives 3 & 3 = 3, so active stays true with bit 1.
        boolean active = true;
        // Only cases 6, 9 and 11 use this, to size their icon.
        Modifier modifierCompanion = Modifier.Companion;
        // Every case returns this value from inside the switch, whether it drew or skipped, so no
        // case falls through.
        Unit unit = Unit.INSTANCE;
        BipeColors colors = this.config;
        switch (this.index) {
            // Draws the catalog_remove_body string as text in the secondary ink color; the other
            // Material3.text parameters are left at zero, null or false values.
            case 0:
                // composerArg must be a Composer and changedArg an Integer. Another type throws
                // ClassCastException, and a null changedArg throws NullPointerException when
                // unboxed.
                Composer composer = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                // When shouldExecute returns false nothing is drawn and skipToGroupEnd runs instead.
                // Every case keeps this same pairing.
                if (composer.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    Material3.text(AppHelpers.getStringRes(R.string.bipe_catalog_remove_body, composer), null, colors.getInkSecondary(), 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            // Draws the caret_left drawable described by the a11y_back string, tinted glyph
            // primary; cases 12 and 13 draw the same icon and label.
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer2.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_caret_left, composer2, 0), AppHelpers.getStringRes(R.string.bipe_a11y_back, composer2), null, colors.getGlyphPrimary(), composer2, 0, 4);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            // Draws the gear drawable labelled order_settings in glyph primary; case 4 shares the
            // drawable but uses the queue_settings label.
            case 2:
                Composer composer3 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer3.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_gear, composer3, 0), AppHelpers.getStringRes(R.string.bipe_order_settings, composer3), null, colors.getGlyphPrimary(), composer3, 0, 4);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            // Draws the qr_code drawable labelled queue_qr_title in glyph primary, with no
            // modifier and the same trailing 0, 4 arguments as the other unsized icons.
            case 3:
                Composer composer4 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer4.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_qr_code, composer4, 0), AppHelpers.getStringRes(R.string.bipe_queue_qr_title, composer4), null, colors.getGlyphPrimary(), composer4, 0, 4);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            // Draws the gear drawable labelled queue_settings in glyph primary.
            case 4:
                Composer composer5 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer5.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_gear, composer5, 0), AppHelpers.getStringRes(R.string.bipe_queue_settings, composer5), null, colors.getGlyphPrimary(), composer5, 0, 4);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            // Draws the trash drawable labelled catalog_remove, the only icon here tinted with
            // getTrustDangerInk.
            case 5:
                Composer composer6 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer6.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_trash, composer6, 0), AppHelpers.getStringRes(R.string.bipe_catalog_remove, composer6), null, colors.getTrustDangerInk(), composer6, 0, 4);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            // Draws the dots_three drawable labelled chat_actions at size 22 in glyph primary;
            // like the other sized icons it passes a nonzero first trailing argument and 0 as the
            // last, instead of 0 and 4.
            case 6:
                Composer composer7 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer7.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_dots_three, composer7, 0), AppHelpers.getStringRes(R.string.bipe_chat_actions, composer7), Material3.size(modifierCompanion, 22), colors.getGlyphPrimary(), composer7, 384, 0);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            // Draws the trust_title string as text in the primary ink color.
            case 7:
                Composer composer8 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer8.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    Material3.text(AppHelpers.getStringRes(R.string.bipe_trust_title, composer8), null, colors.getInkPrimary(), 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer8, 0, 0, 131066);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            // Draws the fingerprint drawable with a null content description, tinted with the
            // accent ink; it passes 48 rather than 0 as the first trailing argument.
            case 8:
                Composer composer9 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer9.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_fingerprint, composer9, 0), null, null, colors.getAccentInk(), composer9, 48, 4);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            // Draws the caret_right drawable at size 16 with no content description, tinted glyph
            // secondary.
            case 9:
                Composer composer10 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer10.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_caret_right, composer10, 0), null, Material3.size(modifierCompanion, 16), colors.getGlyphSecondary(), composer10, 432, 0);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            // Draws the caret_left drawable labelled call_minimise in glyph primary.
            case 10:
                Composer composer11 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer11.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_caret_left, composer11, 0), AppHelpers.getStringRes(R.string.bipe_call_minimise, composer11), null, colors.getGlyphPrimary(), composer11, 0, 4);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            // Draws the magnifying_glass drawable labelled app_tab_search at size 24, tinted with
            // the primary ink color rather than a glyph color.
            case 11:
                Composer composer12 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer12.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_magnifying_glass, composer12, 0), AppHelpers.getStringRes(R.string.bipe_app_tab_search, composer12), Material3.size(modifierCompanion, 24), colors.getInkPrimary(), composer12, 384, 0);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            // Same icon, label and tint as case 1: caret_left labelled a11y_back in glyph primary.
            case 12:
                Composer composer13 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer13.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_caret_left, composer13, 0), AppHelpers.getStringRes(R.string.bipe_a11y_back, composer13), null, colors.getGlyphPrimary(), composer13, 0, 4);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            // Also the same as case 1.
            case 13:
                Composer composer14 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer14.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_caret_left, composer14, 0), AppHelpers.getStringRes(R.string.bipe_a11y_back, composer14), null, colors.getGlyphPrimary(), composer14, 0, 4);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            // Draws the x drawable labelled a11y_clear_search in glyph secondary; the default
            // branch draws the same.
            case 14:
                Composer composer15 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer15.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_x, composer15, 0), AppHelpers.getStringRes(R.string.bipe_a11y_clear_search, composer15), null, colors.getGlyphSecondary(), composer15, 0, 4);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            // Draws the x drawable labelled app_close, tinted with the primary ink color.
            case 15:
                Composer composer16 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer16.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_x, composer16, 0), AppHelpers.getStringRes(R.string.bipe_app_close, composer16), null, colors.getInkPrimary(), composer16, 0, 4);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            // Draws the share_network drawable labelled app_media_share in primary ink.
            case 16:
                Composer composer17 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer17.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_share_network, composer17, 0), AppHelpers.getStringRes(R.string.bipe_app_media_share, composer17), null, colors.getInkPrimary(), composer17, 0, 4);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            // Draws the download_simple drawable labelled app_media_save in primary ink.
            case 17:
                Composer composer18 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer18.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_download_simple, composer18, 0), AppHelpers.getStringRes(R.string.bipe_app_media_save, composer18), null, colors.getInkPrimary(), composer18, 0, 4);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            // Reached for any index not matched above, e.g. 18 or -1, and draws the same
            // clear-search icon as case 14.
            default:
                Composer composer19 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer19.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_x, composer19, 0), AppHelpers.getStringRes(R.string.bipe_a11y_clear_search, composer19), null, colors.getGlyphSecondary(), composer19, 0, 4);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
        }
    }
}
