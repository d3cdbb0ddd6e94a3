/*
 * Restart callback that replays one of two functions, g0.d_2.a or g0.d_2.b. Both get the same
 * captured function, modifier, boolean, h2.k0_2 value and three-argument function. Tag 0 selects
 * a, and any other tag selects b.
 */
package app.appearance;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TimelineLambda implements Function2 {
    public final int tag;
    public final kotlin.jvm.functions.Function3 changed;
    public final int changed1;
    public final int flags;
    public final kotlin.jvm.functions.Function0 room;
    public final h2.k0_2 size;
    public final boolean slot;
    public final androidx.compose.ui.Modifier spacing;

    /**
     * Parameters j and k become flags and changed1, and the final l is the tag.
     */
    public TimelineLambda(kotlin.jvm.functions.Function0 function0, androidx.compose.ui.Modifier modifier, boolean z, h2.k0_2 roomInfo, kotlin.jvm.functions.Function3 function3, int j, int k, int l) {
        this.tag = l;
        this.room = function0;
        this.spacing = modifier;
        this.slot = z;
        this.size = roomInfo;
        this.changed = function3;
        this.flags = j;
        this.changed1 = k;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object object3;
        switch (this.tag) {
            case 0: {
                androidx.compose.runtime.Composer composer;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                // The saved flags, with the lowest bit set and normalised by updateChangedFlags,
                // are passed as the first mask and changed1 as the second; the b branch builds
                // them the same way.
                int i = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                g0.d_2.a(this.room, this.spacing, this.slot, this.size, this.changed, composer, i, this.changed1);
                object3 = Unit.INSTANCE;
                break;
            }
            default: {
                androidx.compose.runtime.Composer composer;
                composer = (androidx.compose.runtime.Composer) object;
                ((Integer) object2).getClass();
                int j = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                g0.d_2.b(this.room, this.spacing, this.slot, this.size, this.changed, composer, j, this.changed1);
                object3 = Unit.INSTANCE;
            }
        }
        return object3;
    }
}
