/*
 * The library body that R8 merged into DialogActionLambda, moved out unchanged; the library is built:
 * its last kind restarts compose foundation 1.9's private SelectionToolbarAndHandles (CoreTextFieldKt,
 * r1.p0_2.j) over its internal TextFieldSelectionManager (the tree's app.dispatch2.DispatchEntry). A
 * member of DialogActionLambda's invoke. Not compiled.
 */
package app.people;

import app.dispatch2.DispatchEntry;

final class DialogActionLambdaLibrary {
    private Object target;
    private boolean enabled;

    Object invoke(int kind, Object obj, Object obj2) {
        androidx.compose.runtime.Composer c2;
        int flags;
        switch (kind) {
            default:
                DispatchEntry entry = (DispatchEntry) target;
                c2 = (androidx.compose.runtime.Composer) obj;
                ((Integer) obj2).getClass();

                flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);

                r1.p0_2.j(entry, enabled, c2, flags);
                return kotlin.Unit.INSTANCE;
        }
    }
}
