/*
 * Captures every argument of one of two composables and, when invoked with a Composer and an
 * Integer, calls that composable again with the same arguments. Kind 0 calls
 * SettingsScreensKt.showToggleRow and any other kind calls AppHelpers.renderSearchField. The
 * changed mask gets its low bit set and passes through updateChangedFlags, while defaults is
 * passed unchanged.
 */
package app.settings2;

import app.input.AppHelpers;
import app.order.OrderItem;
import app.room.RoomState;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda; kind selects which composable is called with the captured arguments.
public final class ContentLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object sixth;
    /**
     * Typed as the general Function because kind 0 stores a Function0 and kind 1 a Function1; each
     * branch casts it back.
     */
    public final Function callback;
    public final boolean firstFlag;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final boolean secondFlag;
    /**
     * Holds a Boolean for kind 0 and an OrderItem for kind 1.
     */
    public final Object seventh;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Boolean bool = (Boolean) this.seventh;
                ((Integer) obj2).getClass();
                // The slot order differs from the call order: fourth (the Function2) is passed
                // second, and seventh (the Boolean) comes after both flags.
                SettingsScreensKt.showToggleRow((String) this.first, (Function2) this.fourth, (String) this.second, (String) this.third, (d3.t_2) this.fifth, (d3.t_2) this.sixth, this.firstFlag, this.secondFlag, bool, (Function0) this.callback, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                break;
            default:
                ((Integer) obj2).getClass();
                AppHelpers.renderSearchField((w2.r_2) this.first, (k1.v_2) this.second, (i1.a1_2) this.third, this.firstFlag, (i1.h_2) this.fourth, (w2.d_2) this.fifth, (RoomState) this.sixth, this.secondFlag, (OrderItem) this.seventh, (Function1) this.callback, (androidx.compose.runtime.Composer) obj, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 0 constructor. Parameters arrive in the same order showToggleRow takes them, even
     * though they are stored in differently named slots.
     */
    public ContentLambda(String str, Function2 function2, String str2, String str3, d3.t_2 color, d3.t_2 color2, boolean z, boolean z2, Boolean bool, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.first = str;
        this.fourth = function2;
        this.second = str2;
        this.third = str3;
        this.fifth = color;
        this.sixth = color2;
        this.firstFlag = z;
        this.secondFlag = z2;
        this.seventh = bool;
        this.callback = function0;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Kind 1 constructor. Here the slot order matches the renderSearchField call order exactly.
     */
    public ContentLambda(w2.r_2 modifier, k1.v_2 itemHolder, i1.a1_2 itemState, boolean z, i1.h_2 itemSource, w2.d_2 modifierScope, RoomState roomState, boolean z2, OrderItem orderItem, Function1 function1, int i, int i2) {
        this.kind = 1;
        this.first = modifier;
        this.second = itemHolder;
        this.third = itemState;
        this.firstFlag = z;
        this.fourth = itemSource;
        this.fifth = modifierScope;
        this.sixth = roomState;
        this.secondFlag = z2;
        this.seventh = orderItem;
        this.callback = function1;
        this.changed = i;
        this.defaults = i2;
    }
}
