/*
 * Re-enters one of four screen composables with a fixed repository and onAction callback. i
 * chooses the screen: 0 gives CatalogScreen, 1 BusinessKitContent, 2 Content, and any other value
 * OrderScreens.PickupTimeSheet. Every call returns Unit.
 */
package app.agenda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RouteDispatcher implements Function2 {
    public final int i;
    public final Function0 onAction;
    public final ProfileNameCache repository;

    public RouteDispatcher(ProfileNameCache repository, Function0 onAction, int changed, int i) {
        this.i = i;
        this.repository = repository;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.i;
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Number) obj2).intValue();
        // i is final, so an instance always targets one screen. For example, i = 7 reaches
        // PickupTimeSheet. Every branch passes updateChangedFlags(49) as its flags.
        switch (i) {
            case 0:
                AgendaComposables.CatalogScreen(this.repository,
                        this.onAction,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 1:
                AgendaComposables.BusinessKitContent(this.repository,
                        this.onAction,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            case 2:
                AgendaComposables.Content(this.repository,
                        this.onAction,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                break;
            default:
                // The default branch calls into OrderScreens rather than AgendaComposables, so an
                // unexpected i lands on the pickup time sheet.
                OrderScreens.PickupTimeSheet(this.repository,
                        this.onAction,
                        composer,
                        androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(49));
                break;
        }
        return Unit.INSTANCE;
    }
}
