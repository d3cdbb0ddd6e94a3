/*
 * Adapts nine stored arguments into the Function2 form of a composable call. invoke casts its
 * first argument to r_2 and calls UploadComposablesKt.AttachmentPickerSheet with the eight stored
 * values, that composer and the result of b_2.G. The second argument is unboxed but its value is
 * not used.
 */
package app.actions;

import app.compose.runtime.b_2;
import app.compose.runtime.r_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final boolean expanded;
    public final Function0 leading;
    public final Function1 content;
    public final Function0 start;
    public final Function0 center;
    public final Function0 trailing;
    public final boolean wrap;
    public final Function0 action;
    /**
     * Passed on every invoke as flags | 1 to b_2.G, so the argument to G has its lowest bit set
     * even when flags is 0. The stored field itself never changes.
     */
    public final int flags;

    public ComposableWrapper(boolean z, Function0 function0, Function1 function1, Function0 function02, Function0 function03, Function0 function04, boolean z2, Function0 function05, int i) {
        this.expanded = z;
        this.leading = function0;
        this.content = function1;
        this.start = function02;
        this.center = function03;
        this.trailing = function04;
        this.wrap = z2;
        this.action = function05;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        r_2 composer = (r_2) obj;
        ((Integer) obj2).intValue();
        int changedFlags = b_2.G(this.flags | 1);
        UploadComposablesKt.AttachmentPickerSheet(this.expanded, this.leading, this.content, this.start, this.center, this.trailing, this.wrap, this.action, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
