/*
 * Renders one part of a BusinessChatBar when Compose calls it with a Composer and an Integer.
 * Kinds 0 and 1 call RenderContent, kinds 2 and 3 call ChatBar, and every other kind calls
 * ContentForState, each with the flags first and the composer second.
 */
package app.agenda;

import kotlin.Unit;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;

public final class RoomEffectDispatcher implements Function2 {
    public final BusinessChatBar bar;
    public final int kind;

    public RoomEffectDispatcher(BusinessChatBar bar, int i, int i2) {
        this.kind = i2;
        // The bar is the only captured object; every branch renders through it.
        this.bar = bar;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changedFlags;
        int kind = this.kind;
        // The second argument must be an Integer or the cast throws; androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1) is passed as
        // flags instead.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (kind) {
            case 0:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                // The bar methods take the flags before the composer, the reverse of this invoke's
                // argument order.
                this.bar.RenderContent(changedFlags, composer);
                break;

            case 1:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                this.bar.RenderContent(changedFlags, composer);
                break;

            case 2:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                this.bar.ChatBar(changedFlags, composer);
                break;

            case 3:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                this.bar.ChatBar(changedFlags, composer);
                break;

            // Example: kind 4 or -2 renders ContentForState.
            default:
                changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(1);
                this.bar.ContentForState(changedFlags, composer);
                break;
        }
        return Unit.INSTANCE;
    }
}
