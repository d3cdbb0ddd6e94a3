/*
 * Supplies one of two small header composables as a two-argument body. invoke takes the Composer
 * and change flags, lets the Composer skip when it can, and otherwise draws text or an info icon
 * from the same string resource and BipeColors palette.
 */
package app.settings2;

import chat.bipe.app.R;
import app.dalbera.ui.BipeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * caseIndex 0 renders a Text in inkPrimary. Any other value renders an Icon with
 * the phosphor_info drawable and glyphPrimary.
 */
public final class HeaderContentLambda implements Function2 {
    public final int caseIndex;
    /**
     * Read only as a string resource id: the displayed text in case 0, the icon's content
     * description otherwise.
     */
    public final int iconRes;
    public final BipeColors labels;

    /**
     * The case index is the last argument; the first int is the resource id.
     */
    public HeaderContentLambda(int i, BipeColors appColors, int i2) {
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
                // Flags whose low two bits equal 2 pass false to shouldExecute, letting the
                // Composer skip; for example, changed 2 gives false, while 0 or 3 give true.
                if ((changed & 3) == 2) {
                    changed2 = false;
                } else {
                    changed2 = true;
                }
                if (composer.shouldExecute(changed2, changed & 1)) {
                    app.compose.Material3.text(androidx.compose.ui.res.StringResources_androidKt.stringResource(this.iconRes, composer, 0), null, this.labels.getInkPrimary(), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131066);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                boolean changed3;
                if ((changed & 3) == 2) {
                    changed3 = false;
                } else {
                    changed3 = true;
                }
                if (composer.shouldExecute(changed3, changed & 1)) {
                    app.compose.Material3.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(R.drawable.phosphor_info, composer, 0), androidx.compose.ui.res.StringResources_androidKt.stringResource(this.iconRes, composer, 0), null, this.labels.getGlyphPrimary(), composer, 0, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
