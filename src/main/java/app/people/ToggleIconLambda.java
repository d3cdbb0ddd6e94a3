/*
 * Composable content slot that hands one of several stored composable slots to h2.r7_2.i, chosen
 * by kind. Kinds 0 to 3 pass the stored content callback and the negation of expanded; they differ
 * only in the slot they take from PeopleScreens or AgendaComposables. Any other kind wraps content
 * and expanded in a remembered ToggleAction and passes false with AppScreens.cachedComposable20.
 * When c2.R returns false, each kind calls c2.U instead.
 */
package app.people;

import app.agenda.AgendaComposables;
import app.chat2.AppScreens;

public final class ToggleIconLambda implements kotlin.jvm.functions.Function2 {
    private final int kind;
    private final kotlin.jvm.functions.Function0 content;
    /**
     * Must hold a Boolean: every kind from 0 to 3 unboxes it, so a null value throws
     * NullPointerException.
     */
    private final androidx.compose.runtime.MutableState expanded;

    public ToggleIconLambda(kotlin.jvm.functions.Function0 content, androidx.compose.runtime.MutableState state, int kind) {
        this.kind = kind;
        this.content = content;
        this.expanded = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer c2 = (androidx.compose.runtime.Composer) obj;
                int flags = ((Integer) obj2).intValue();
                // The low bit of flags, and whether the low two bits differ from 2, go to c2.R.
                // For flags 2 these are 0 and false; for flags 3 they are 1 and true.
                if (c2.R(flags & 1, (flags & 3) != 2)) {
                    // expanded true gives anchored false, so the third argument is always the
                    // inverse of the expanded state.
                    boolean anchored = !((Boolean) expanded.getValue());
                    s2.c_2 cachedComposable2 = PeopleScreens.slotP;

                    // Kinds 0 to 3 pass 506 as the last argument, while the default kind passes
                    // 510.
                    h2.r7_2.i(content, null, anchored, null, null,
                            null, cachedComposable2, c2, 805306368, 506
                    );
                    return kotlin.Unit.INSTANCE;
                } else {
                    c2.U();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                c2 = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (c2.R(flags & 1, (flags & 3) != 2)) {
                    boolean anchored = !((Boolean) expanded.getValue());
                    s2.c_2 cachedComposable2 = AgendaComposables.hintStyle2;

                    h2.r7_2.i(content, null, anchored, null, null,
                            null, cachedComposable2, c2, 805306368, 506
                    );
                    return kotlin.Unit.INSTANCE;
                } else {
                    c2.U();
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                c2 = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (c2.R(flags & 1, (flags & 3) != 2)) {
                    boolean anchored = !((Boolean) expanded.getValue());
                    s2.c_2 cachedComposable2 = AgendaComposables.dividerColor;

                    h2.r7_2.i(content, null, anchored, null, null,
                            null, cachedComposable2, c2, 805306368, 506
                    );
                    return kotlin.Unit.INSTANCE;
                } else {
                    c2.U();
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                c2 = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (c2.R(flags & 1, (flags & 3) != 2)) {
                    boolean anchored = !((Boolean) expanded.getValue());
                    s2.c_2 cachedComposable2 = AgendaComposables.lambdaI1;

                    h2.r7_2.i(content, null, anchored, null, null,
                            null, cachedComposable2, c2, 805306368, 506
                    );
                    return kotlin.Unit.INSTANCE;
                } else {
                    c2.U();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                c2 = (androidx.compose.runtime.Composer) obj;
                flags = ((Integer) obj2).intValue();
                if (c2.R(flags & 1, (flags & 3) != 2)) {
                    kotlin.jvm.functions.Function0 onClick = content;
                    // expanded plays no part in the condition below, so a different expanded
                    // object alone does not rebuild the ToggleAction while a stored one exists.
                    boolean changed = c2.f(onClick);
                    Object adapter = c2.O();
                    // Reuse the remembered handler unless the callback changed
                    if (changed || adapter == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                        adapter = new ToggleAction(onClick, expanded, 12);
                        c2.k0(adapter);
                    }
                    s2.c_2 composableLambda = AppScreens.cachedComposable20;
                    // The cast requires ToggleAction to be a Function0. Unlike kinds 0 to 3, the
                    // third argument here is always false.
                    h2.r7_2.i((kotlin.jvm.functions.Function0) adapter, null, false,
                            null, null, null, composableLambda, c2, 805306368, 510
                    );
                    return kotlin.Unit.INSTANCE;
                } else {
                    c2.U();
                }
                // Reached only from the c2.U branch, since the drawing path returns earlier.
                return kotlin.Unit.INSTANCE;
        }
    }
}
