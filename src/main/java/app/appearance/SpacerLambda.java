/*
 * Restart callback that re-invokes RoomAvatarKt.avatarBackground with a captured size. It passes
 * the saved flags, with the lowest bit set, through updateChangedFlags.
 */
package app.appearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerLambda implements Function2 {
    public final float size;
    public final int flags;

    /**
     * The int comes first in the constructor and is stored as flags; the float is the size.
     */
    public SpacerLambda(int j, float f) {
        this.size = f;
        this.flags = j;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
        ((Integer) object2).intValue();
        int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        RoomAvatarKt.avatarBackground(this.size, composer, j);
        return Unit.INSTANCE;
    }
}
