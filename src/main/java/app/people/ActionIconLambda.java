package app.people;

import chat.bipe.app.R;

import app.status.ArchiveStatus;
import app.ui.AppColors;
import i3.b_2;

/**
 * Icon callback. Kind picks the icon, the label and which two colors flag chooses between.
 */
public final class ActionIconLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final AppColors colors;
    private final boolean flag;

    /**
     * Argument order is kind, colors, flag, which differs from the field order.
     */
    public ActionIconLambda(int i, AppColors appColors, boolean z2) {
        this.kind = i;
        this.flag = z2;
        this.colors = appColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer;
        ArchiveStatus local;
        int iconRes;
        String label;
        b_2 painter;
        w2.o_2 companion;
        switch (kind) {
            case 0:
                composer = (androidx.compose.runtime.Composer) obj;
                int flags = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(flags & 1, (flags & 3) != 2)) {
                    local = ArchiveStatus.ARCHIVE;
                    iconRes = R.drawable.phosphor_prohibit;

                    b_2 painter2 = k5.e_2.I(iconRes, composer);
                    // When flag is set the icon is tinted with the error color, otherwise with the
                    // content color.
                    long tint = flag ? colors.errorColor : colors.contentColor;
                    label = null;
                    companion = null;

                    // The label is null here, unlike in the two send icons below.
                    h2.h4_2.a(painter2, label, companion, tint, composer, 48, 4);
                } else {
                    composer.U();
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                composer = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(flags & 1, (flags & 3) != 2)) {
                    local = ArchiveStatus.ARCHIVE;
                    b_2 sendIcon = k5.e_2.I(R.drawable.phosphor_paper_plane_right, composer);
                    label = n3.c_2.u0(R.string.bipe_app_timeline_send, composer);
                    // Case 1 and the default share the send icon and text. They tint from
                    // different colors, and only case 1 applies the size of 22.
                    long tint = flag ? colors.contentColor : colors.mutedColor;
                    companion = w2.o_2.a;

                    h2.h4_2.a(sendIcon, label, androidx.compose.foundation.layout.c_2.n(companion, 22), tint,
                            composer, 384, 0);
                } else {
                    composer.U();
                }
                return kotlin.Unit.INSTANCE;
            default:
                composer = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (chat.bipe.app.R(flags & 1, (flags & 3) != 2)) {
                    local = ArchiveStatus.ARCHIVE;
                    iconRes = R.drawable.phosphor_paper_plane_right;

                    painter = k5.e_2.I(iconRes, composer);
                    label = n3.c_2.u0(R.string.bipe_app_timeline_send, composer);
                    // Here flag picks the accent color over the muted one.
                    long tint = flag ? colors.accentColor : colors.mutedColor;
                    companion = null;

                    h2.h4_2.a(painter, label, companion, tint, composer, 0, 4);
                } else {
                    composer.U();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
