/*
 * Re-invokes the RoomAvatarKt.avatar composable with the arguments captured at construction, as a
 * two-argument function that Compose calls with a Composer and an Integer. The tag selects one of
 * three branches, but all three make the same call, so every tag value gives the same result.
 */
package app.appearance;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposeLambda implements Function2 {
    public final int tag;
    public final boolean checked;
    public final String caption;
    public final int changed;
    public final int changed1;
    public final boolean enabled;
    public final boolean flags;
    public final List items;
    public final String selected;
    public final ProfileRepository size;
    public final float slot;
    public final String subtitle;
    public final String title;

    /**
     * Argument order differs from field order: the last parameter is the tag, and j and k become
     * changed and changed1.
     */
    public ComposeLambda(String string2, String string3, ProfileRepository profileRepository, float f, String string4, boolean z, boolean z2, List list, String string5, boolean z3, int j, int k, int l) {
        this.tag = l;
        this.title = string2;
        this.subtitle = string3;
        this.size = profileRepository;
        this.slot = f;
        this.caption = string4;
        this.enabled = z;
        this.checked = z2;
        this.items = list;
        this.selected = string5;
        this.flags = z3;
        this.changed = j;
        this.changed1 = k;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3;
        switch (this.tag) {
            case 0: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                // The saved changed mask with its lowest bit set, normalised by
                // updateChangedFlags, becomes the flags avatar gets on this re-run; changed1 is
                // passed unmodified as the second mask.
                int k = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RoomAvatarKt.avatar(this.title, this.subtitle, this.size, this.slot, this.caption, this.enabled, this.checked, this.items, this.selected, this.flags, composer, k, this.changed1);
                object3 = Unit.INSTANCE;
                break;
            }
            case 1: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int j2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RoomAvatarKt.avatar(this.title, this.subtitle, this.size, this.slot, this.caption, this.enabled, this.checked, this.items, this.selected, this.flags, composer, j2, this.changed1);
                object3 = Unit.INSTANCE;
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int k3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                RoomAvatarKt.avatar(this.title, this.subtitle, this.size, this.slot, this.caption, this.enabled, this.checked, this.items, this.selected, this.flags, composer, k3, this.changed1);
                object3 = Unit.INSTANCE;
            }
        }
        // Always Unit, since Function2 must return a value even though the composable call
        // produces none.
        return object3;
    }
}
