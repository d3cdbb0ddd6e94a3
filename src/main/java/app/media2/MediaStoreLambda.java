package app.media2;

import kotlin.Unit;
import app.compose.runtime.Composer;
import w2.Modifier;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that redraws StickerBitmap for one image and modifier.
 */
public final class MediaStoreLambda implements Function2 {
    public final int variant;
    public final ByteImage image;
    public final Modifier modifier;
    public final int changed;

    /**
     * The two ints are stored in swapped roles: the third argument becomes changed and the fourth
     * becomes variant.
     */
    public MediaStoreLambda(ByteImage state, Modifier modifier, int i, int i2) {
        this.variant = i2;
        this.image = state;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Both variants draw the same way, passing changed through updateChangedFlags with its
        // lowest bit set, so variant does not change the result.
        switch (this.variant) {
            case 0:
                MediaViewsKt.StickerBitmap(this.image, this.modifier, composer, k2.b_2.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                MediaViewsKt.StickerBitmap(this.image, this.modifier, composer, k2.b_2.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
