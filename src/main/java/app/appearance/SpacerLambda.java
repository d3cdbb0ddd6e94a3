package app.appearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SpacerLambda implements Function2 {
    public final float size;
    public final int flags;

    public SpacerLambda(int j, float f) {
        this.size = f;
        this.flags = j;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        k2.r_2 composer = (k2.r_2) object;
        ((Integer) object2).intValue();
        // The Integer argument is ignored. The low bit is forced on, so flags 4 becomes 5.
        int j = k2.b_2.G(this.flags | 1);
        RoomAvatarKt.avatarBackground(this.size, composer, j);
        return Unit.INSTANCE;
    }
}
