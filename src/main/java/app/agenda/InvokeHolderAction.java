/*
 * Click handler that closes a menu by setting its state to null, then passes the catalog item's id
 * to the callback. Both variants act the same way.
 */
package app.agenda;

import app.api.model.BipeCatalogItem;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class InvokeHolderAction implements Function0 {
    public final int variant;
    public final Function1 callback;
    public final BipeCatalogItem holder;
    public final MutableState menuExpanded;

    public InvokeHolderAction(Function1 callback, BipeCatalogItem holder, MutableState menuExpanded, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.holder = holder;
        this.menuExpanded = menuExpanded;
    }

    @Override 
    public final Object invoke() {
        switch (variant) {
            case 0: {
                // The menu state is cleared before the callback runs, so it is reset even if the
                // callback throws.
                this.menuExpanded.setValue(null);
                // The id is read from the captured item at click time, not when the handler is
                // built.
                String id = this.holder.getId();
                this.callback.invoke(id);
                break;
            }
            default: {
                this.menuExpanded.setValue(null);
                String id = this.holder.getId();
                this.callback.invoke(id);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
