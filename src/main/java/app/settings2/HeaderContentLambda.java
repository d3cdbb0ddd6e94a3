package app.settings2;

import chat.bipe.app.R;
import app.archive.ArchiveStatus;
import app.theme.AppColors;
import h2.ga_2;
import h2.h4_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * caseIndex 0 renders through ga_2.b using inkPrimary. Any other value renders through h4_2.a with
 * the phosphor_info drawable and glyphPrimary.
 */
public final class HeaderContentLambda implements Function2 {
    public final int caseIndex;
    public final int iconRes;
    public final AppColors labels;

    /**
     * The first int is iconRes and the last is caseIndex. Swapping them still compiles.
     */
    public HeaderContentLambda(int i, AppColors appColors, int i2) {
        this.caseIndex = i2;
        this.iconRes = i;
        this.labels = appColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        int changed = ((Number) obj2).intValue();
        switch (this.caseIndex) {
            case 0: {
                boolean changed2;
                // Only the low two bits matter. A value of 2 (bit 2 set, bit 1 clear) passes
                // false; 0, 1 and 3 pass true.
                if ((changed & 3) == 2) {
                    changed2 = false;
                } else {
                    changed2 = true;
                }
                if (chat.bipe.app.R(changed & 1, changed2)) {
                    ga_2.b(n3.c_2.u0(this.iconRes, composer), null, this.labels.inkPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean changed3;
                // Same two-bit test as case 0.
                if ((changed & 3) == 2) {
                    changed3 = false;
                } else {
                    changed3 = true;
                }
                if (chat.bipe.app.R(changed & 1, changed3)) {
                    ArchiveStatus archiveStatus = ArchiveStatus.ARCHIVE;
                    h4_2.a(k5.e_2.I(R.drawable.phosphor_info, composer), n3.c_2.u0(this.iconRes, composer), null, this.labels.glyphPrimary, composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
