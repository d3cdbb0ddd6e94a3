package app.agenda;

import app.api.model.BipeCatalogItem;
import app.dalbera.ui.BipeColors;
import app.status.ArchiveStatus;

import chat.bipe.app.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Icon content for a reorder button: i 0 builds the upward label and any other i the downward one.
 * Both branches use the same left-caret drawable and colors.glyphPrimary.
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
                if (chat.bipe.app.R(((Number) obj2).intValue() & 1, (((Number) obj2).intValue() & 3) != 2)) {
                    ArchiveStatus archiveStatus = ArchiveStatus.ARCHIVE;
                    i3.b_2 painter = k5.e_2.I(
                            R.drawable.phosphor_caret_left,
                            composer);
                    // The label is title, a colon, the item name and an up arrow. For example,
                    // title "Move" and item "Haircut" give "Move: Haircut ↑". A null title prints
                    // as "null", and a null item throws on name.
                    StringBuilder sb = new StringBuilder();
                    sb.append(title);
                    sb.append(": ");
                    sb.append(item.name);
                    sb.append(" \u2191");
                    h2.h4_2.a(painter,
                            sb.toString(),
                            ke.d0_2.P(90.0f),
                            colors.glyphPrimary,
                            composer,
                            384,
                            0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                if (chat.bipe.app.R(((Number) obj2).intValue() & 1,
                        (((Number) obj2).intValue() & 3) != 2)) {
                    ArchiveStatus archiveStatus2 = ArchiveStatus.ARCHIVE;
                    i3.b_2 painter2 = k5.e_2.I(
                            R.drawable.phosphor_caret_left,
                            composer2);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(title);
                    sb2.append(": ");
                    sb2.append(item.name);
                    // Mirrors the first branch with a down arrow, P(-90f) instead of P(90f), and 0
                    // instead of 384 as the sixth argument.
                    sb2.append(" \u2193");
                    h2.h4_2.a(painter2,
                            sb2.toString(),
                            ke.d0_2.P(-90.0f),
                            colors.glyphPrimary,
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
