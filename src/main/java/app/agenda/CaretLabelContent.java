/*
 * Draws a left-caret icon turned to point up or down, with a content description made from title,
 * the item's name and an arrow. i picks the variant: 0 gives the up-pointing version and any other
 * value the down-pointing one. Both variants tint the icon with style's glyph-primary colour. When
 * the composer's bit test fails, both only skip the group.
 */
package app.agenda;

import app.api.model.BipeCatalogItem;
import app.dalbera.ui.BipeColors;
import app.compose.Material3;
import app.ui.icons.AppIcon;

import chat.bipe.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * All three data fields are read on every invocation and never changed. A null sortInfo throws
 * NullPointerException at getName() once drawing runs.
 */
public final class CaretLabelContent implements Function2 {
    public final int i;
    public final String title;
    public final BipeCatalogItem sortInfo;
    public final BipeColors style;

    public CaretLabelContent(String title, BipeCatalogItem sortInfo, BipeColors style, int i) {
        this.i = i;
        this.title = title;
        this.sortInfo = sortInfo;
        this.style = style;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        int i = this.i;
        BipeColors colors = this.style;
        BipeCatalogItem item = this.sortInfo;
        String title = this.title;
        switch (i) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                // Drawing happens only when this bit test on the second argument passes. Otherwise
                // only composer.skipToGroupEnd() runs and nothing is emitted.
                if (composer.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1)) {
                    AppIcon archiveStatus = AppIcon.ARCHIVE;
                    androidx.compose.ui.graphics.painter.Painter painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(
                            R.drawable.phosphor_caret_left,
                            composer, 0);
                    // The description is built afresh on every drawing pass. For example, title
                    // "Reorder" with an item named "Tea" gives "Reorder: Tea ↑".
                    StringBuilder sb = new StringBuilder();
                    sb.append(title);
                    sb.append(": ");
                    sb.append(item.getName());
                    sb.append(" \u2191");
                    // Compose's rotate turns clockwise for positive degrees, so 90 turns the left
                    // caret to point up, matching the ↑ in the description.
                    Material3.icon(painter,
                            sb.toString(),
                            androidx.compose.ui.draw.RotateKt.rotate(androidx.compose.ui.Modifier.Companion, 90.0f),
                            colors.getGlyphPrimary(),
                            composer,
                            384,
                            0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                // Same test as the first branch. For example, a second argument of 2 gives 2 & 3 =
                // 2, so the first flag is false and the composer decides whether to skip. A value
                // of 3 gives 3 & 3 = 3, so the first flag is true.
                if (composer2.shouldExecute((((Number) obj2).intValue() & 3) != 2, ((Number) obj2).intValue() & 1)) {
                    AppIcon archiveStatus2 = AppIcon.ARCHIVE;
                    androidx.compose.ui.graphics.painter.Painter painter2 = androidx.compose.ui.res.PainterResources_androidKt.painterResource(
                            R.drawable.phosphor_caret_left,
                            composer2, 0);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(title);
                    sb2.append(": ");
                    sb2.append(item.getName());
                    // Mirrors the first branch with a down arrow, rotate(-90f) instead of rotate(90f), and 0
                    // instead of 384 as the sixth argument.
                    sb2.append(" \u2193");
                    // The -90 rotation turns the left caret to point down, so a title "Reorder"
                    // with item "Tea" is described as "Reorder: Tea ↓".
                    Material3.icon(painter2,
                            sb2.toString(),
                            androidx.compose.ui.draw.RotateKt.rotate(androidx.compose.ui.Modifier.Companion, -90.0f),
                            colors.getGlyphPrimary(),
                            composer2,
                            0,
                            0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
