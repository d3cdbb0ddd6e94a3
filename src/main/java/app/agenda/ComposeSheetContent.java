/*
 * Draws the two action controls for one catalog item inside a Compose sheet. On each pass it reads
 * the visible state, then fetches or rebuilds two remembered callbacks: an ActionCallback over
 * scope, visible, actions, item, state and onEvent, and a ValueSetter over item and value. Each
 * goes to an h2.r7_2 call together with a content lambda from s2.h_2.d. Both calls receive the
 * negation of visible as their third argument.
 */
package app.agenda;

import app.dispatch2.CatalogLambda;
import app.settings2.ActionCallback;
import app.settings2.ColorLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import app.api.model.BipeCatalogItem;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.dalbera.ui.BipeColors;

public final class ComposeSheetContent implements Function2 {
    public final CoroutineScope scope;
    public final ProfileNameCache actions;
    public final BipeCatalogItem item;
    public final Function1 onEvent;
    public final MutableState visible;
    public final MutableState state;
    public final MutableState value;
    public final BipeColors colors;

    public ComposeSheetContent(CoroutineScope scope, ProfileNameCache actions, BipeCatalogItem item, Function1 onEvent,
            MutableState visible, MutableState state, MutableState value, BipeColors bipeColors) {
        this.scope = scope;
        this.actions = actions;
        this.item = item;
        this.onEvent = onEvent;
        this.visible = visible;
        this.state = state;
        this.value = value;
        this.colors = bipeColors;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // For i = 2 the test below gets false and 0; for i = 3 it gets true and 1.
        int i = ((Number) obj2).intValue();
        // The body is composed only when composer.shouldExecute accepts the low two flag bits; otherwise
        // composer.skipToGroupEnd() is called and nothing is drawn.
        if (composer.shouldExecute((i & 3) != 2, i & 1)) {
            State visibleState = this.visible;
            // Both buttons are enabled only while the sheet is not busy.
            boolean visibleVal = !(Boolean) visibleState.getValue();
            // The stored callback is reused unless a composer.h or composer.f check on scope,
            // actions, item or onEvent is true, or the slot read back is androidx.compose.runtime.Composer.Companion.getEmpty().
            boolean changed = composer.changedInstance(this.scope) | composer.changedInstance(this.actions);
            BipeCatalogItem item = this.item;
            // Bitwise | instead of || makes every changed check run, so each value's stored copy
            // is compared and updated on every pass even after an earlier check is already true.
            changed = changed | composer.changedInstance(item) | composer.changed(this.onEvent);
            Object composerObj2 = composer.rememberedValue();
            k2.v0_2 empty = androidx.compose.runtime.Composer.Companion.getEmpty();
            if (changed || composerObj2 == empty) {
                ActionCallback callback = new ActionCallback(this.scope, this.visible, this.actions, this.item, this.state, this.onEvent, 2);
                composer.updateRememberedValue(callback);
                // Pointing composerObj2 at the new callback makes this pass use it rather than the
                // stale slot value.
                composerObj2 = callback;
            }
            h2.r7_2.i((Function0) composerObj2, null, visibleVal, null, null, null,
                    s2.h_2.d(249360629, new CatalogLambda(4, item), composer), composer, 805306368, 506);
            // The ValueSetter depends only on item, so a change to scope or onEvent alone keeps
            // the old one.
            boolean changed2 = composer.changedInstance(item);
            Object composerObj = composer.rememberedValue();
            if (changed2 || composerObj == empty) {
                composerObj = new ValueSetter(item, this.value, 0);
                composer.updateRememberedValue(composerObj);
            }
            h2.r7_2.f((Function0) composerObj, null, !(Boolean) visibleState.getValue(), null,
                    s2.h_2.d(185842261, new ColorLambda(4, this.colors), composer), composer, 196608, 26);
        } else {
            // When skipped, the remembered callbacks and the earlier output stay as they were.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
