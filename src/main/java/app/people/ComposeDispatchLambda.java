/*
 * Composable restart callback that re-invokes one of three composables with a stored string. Kinds
 * 0 and 1 call showQrCode, kinds 2 and 3 call showSectionHeader, and any other kind calls
 * AppScreens.InfoRow. Each call gets the same composer and recomputed flags.
 */
package app.people;

import app.chat2.AppScreens;
import app.settings2.SettingsScreensKt;

public final class ComposeDispatchLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final String tag;
    private final int flags;

    /**
     * The arguments arrive as string, flags, kind, while the fields list kind first. Swapping the
     * two ints would change both the target composable and the flags.
     */
    public ComposeDispatchLambda(String str, int i, int i2) {
        this.kind = i2;
        this.tag = str;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                // flags | 1 sets the low bit before updateChangedFlags, so stored flags 6 become 7
                // and 7 stays 7.
                PeopleScreens.showQrCode(this.tag, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                PeopleScreens.showQrCode(this.tag, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Integer) obj2).getClass();
                SettingsScreensKt.showSectionHeader(this.tag, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                ((Integer) obj2).getClass();
                SettingsScreensKt.showSectionHeader(this.tag, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                AppScreens.InfoRow(this.tag, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return kotlin.Unit.INSTANCE;
        }
    }
}
