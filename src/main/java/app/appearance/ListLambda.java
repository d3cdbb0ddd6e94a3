/*
 * Replays RoomAvatarKt.avatarGroup with a captured list, repository, size and enabled flag when
 * Compose calls it with a Composer and an Integer. Tag 0 and every other tag make the identical
 * call.
 */
package app.appearance;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListLambda implements Function2 {
    public final int tag;
    public final boolean enabled;
    public final int flags;
    public final List list;
    public final ProfileRepository slot;
    public final float size;

    /**
     * The last parameter is the tag; j becomes flags.
     */
    public ListLambda(List list, ProfileRepository profileRepository, float f, boolean z, int j, int k) {
        this.tag = k;
        this.list = list;
        this.slot = profileRepository;
        this.size = f;
        this.enabled = z;
        this.flags = j;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3;
        switch (this.tag) {
            case 0: {
                androidx.compose.runtime.Composer composer;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).intValue();
                // Sets the lowest bit of the saved flags and normalises the mask for the re-run.
                // Unlike the other restart callbacks here, avatarGroup gets no second mask.
                int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RoomAvatarKt.avatarGroup(this.list, this.slot, this.size, this.enabled, composer, j);
                object3 = Unit.INSTANCE;
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).intValue();
                int j2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                RoomAvatarKt.avatarGroup(this.list, this.slot, this.size, this.enabled, composer, j2);
                object3 = Unit.INSTANCE;
            }
        }
        return object3;
    }
}
