/*
 * Captures every argument of one of two composables and, when invoked with a Composer and an
 * Integer, calls that composable again. Kind 0 calls SettingsScreensKt.showPinKeypad and any other
 * kind calls rg.g_2.d. Both branches set the low bit of changed before updateChangedFlags. Only
 * the second branch also runs defaults through updateChangedFlags, so the two kinds handle the
 * defaults mask differently.
 */
package app.settings2;

import app.dispatch4.ItemFactory;
import app.dispatch4.ItemOwner;
import app.order.OrderItem;
import app.room.RoomState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition lambda; kind selects which composable is called with the captured arguments.
public final class FormLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    /**
     * Used by both kinds: kind 0 passes it as the third argument and kind 1 as the first.
     */
    public final w2.r_2 modifier;
    public final boolean flag;
    /**
     * A Function1 in both kinds. Kind 0 passes it just before the Function0 in seventh, and kind 1
     * passes it last before the composer.
     */
    public final Function1 callback;
    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                SettingsScreensKt.showPinKeypad((String) this.first, (String) this.second, this.modifier, (String) this.third, (String) this.fourth, this.flag, (Function0) this.fifth, (Function0) this.sixth, this.callback, (Function0) this.seventh, composer, changedFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1 | this.changed);
                // Unlike kind 0, this branch normalizes defaults as well before passing it on.
                int changedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.defaults);
                rg.g_2.d(this.modifier, (ItemOwner) this.first, (ItemFactory) this.second, (i1.a1_2) this.third, (RoomState) this.fourth, this.flag, (OrderItem) this.fifth, (i1.h_2) this.sixth, (i1.f_2) this.seventh, this.callback, composer2, changedFlags2, changedFlags3);
                return Unit.INSTANCE;
        }
    }

    /**
     * Kind 0 constructor. Parameters come in showPinKeypad call order, with the three Function0s
     * in fifth, sixth and seventh and the Function1 in callback.
     */
    public FormLambda(String str, String str2, w2.r_2 modifier, String str3, String str4, boolean z, Function0 function0, Function0 function02, Function1 function1, Function0 function03, int i, int i2) {
        this.kind = 0;
        this.first = str;
        this.second = str2;
        this.modifier = modifier;
        this.third = str3;
        this.fourth = str4;
        this.flag = z;
        this.fifth = function0;
        this.sixth = function02;
        this.callback = function1;
        this.seventh = function03;
        this.changed = i;
        this.defaults = i2;
    }

    /**
     * Kind 1 constructor. Its parameter order matches the argument order of the default branch's
     * call.
     */
    public FormLambda(w2.r_2 modifier, ItemOwner itemOwner, ItemFactory itemFactory, i1.a1_2 itemState, RoomState roomState, boolean z, OrderItem orderItem, i1.h_2 itemSource, i1.f_2 itemSink, Function1 function1, int i, int i2) {
        this.kind = 1;
        this.modifier = modifier;
        this.first = itemOwner;
        this.second = itemFactory;
        this.third = itemState;
        this.fourth = roomState;
        this.flag = z;
        this.fifth = orderItem;
        this.sixth = itemSource;
        this.seventh = itemSink;
        this.callback = function1;
        this.changed = i;
        this.defaults = i2;
    }
}
