/*
 * Composable icon slot that draws one of two phosphor icons, choosing the icon and its tint by
 * kind and flag. Kind 0 draws the prohibit icon with no label, tinted danger ink when flag is set
 * and primary glyph colour otherwise. Kind 1 draws the paper-plane send icon with the send label
 * at size 22, in primary or secondary glyph colour. Any other kind draws the same send icon and
 * label with no size modifier, in accent ink or secondary glyph colour.
 */
package app.people;

import chat.bipe.app.R;

import app.ui.icons.AppIcon;
import app.dalbera.ui.BipeColors;
import androidx.compose.ui.graphics.painter.Painter;

/**
 * Each invoke expects a Composer as the first argument and an Integer of change flags as the
 * second; any other types fail the casts.
 */
public final class ActionIconLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final BipeColors colors;
    /**
     * Chooses between the two tints of the selected kind; it never changes which icon is drawn.
     */
    private final boolean flag;

    public ActionIconLambda(int i, BipeColors appColors, boolean z2) {
        this.kind = i;
        this.flag = z2;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer;
        AppIcon local;
        int iconRes;
        String label;
        Painter painter;
        androidx.compose.ui.Modifier companion;
        switch (kind) {
            case 0:
                composer = (androidx.compose.runtime.Composer) obj;
                int flags = ((Integer) obj2).intValue();
                // Low flag bits equal to 2 report the inputs as unchanged, so flags 2 passes false
                // and flags 3 passes true. When the composer declines, skipToGroupEnd below keeps
                // the group structure consistent.
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    local = AppIcon.ARCHIVE;
                    iconRes = R.drawable.phosphor_prohibit;

                    Painter painter2 = androidx.compose.ui.res.PainterResources_androidKt.painterResource(iconRes, composer, 0);
                    long tint = flag ? colors.getTrustDangerInk() : colors.getGlyphPrimary();
                    label = null;
                    companion = null;

                    app.compose.Material3.icon(painter2, label, companion, tint, composer, 48, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                composer = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    local = AppIcon.ARCHIVE;
                    Painter sendIcon = androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_paper_plane_right, composer, 0);
                    label = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_timeline_send, composer, 0);
                    long tint = flag ? colors.getGlyphPrimary() : colors.getGlyphSecondary();
                    companion = androidx.compose.ui.Modifier.Companion;

                    // Unlike the other two kinds, this one sizes the icon to 22 through
                    // LabelCallsKt.sized and passes 384 instead of 48 or 0 as the flags argument.
                    app.compose.Material3.icon(sendIcon, label, app.agenda.LabelCallsKt.sized(companion, 22), tint,
                            composer, 384, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
            default:
                composer = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                    local = AppIcon.ARCHIVE;
                    iconRes = R.drawable.phosphor_paper_plane_right;

                    painter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(iconRes, composer, 0);
                    label = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.bipe_app_timeline_send, composer, 0);
                    long tint = flag ? colors.getAccentInk() : colors.getGlyphSecondary();
                    companion = null;

                    app.compose.Material3.icon(painter, label, companion, tint, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
