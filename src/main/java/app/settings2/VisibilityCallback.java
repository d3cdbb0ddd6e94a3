/*
 * Feeds a boolean into TickFeedback. Each call builds a new task from the store, the flag and the
 * view, and hands it to jf.b0_2.y with the captured scope.
 */
package app.settings2;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

// Launches TickFeedback with the received flag; the variant is passed on.
public final class VisibilityCallback implements Function1 {
    public final int variant;
    public final CoroutineScope scope;
    public final View view;
    public final AssistantSettingsStore store;

    public VisibilityCallback(CoroutineScope coroutineScope, AssistantSettingsStore assistantSettingsStore, View view, int i) {
        this.variant = i;
        this.scope = coroutineScope;
        this.store = assistantSettingsStore;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        int ctor = this.variant;
        switch (ctor) {
            // Variant 0 passes 0 as the last TickFeedback argument and every other variant passes
            // 1; the two branches differ only there.
            case 0: {
                // The argument must be a Boolean. Another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                boolean visible = ((Boolean) obj).booleanValue();
                TickFeedback tick = new TickFeedback(this.store, visible, this.view, null, 0);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, tick, 3, null);
                return Unit.INSTANCE;
            }
            default: {
                boolean visible = ((Boolean) obj).booleanValue();
                TickFeedback tick = new TickFeedback(this.store, visible, this.view, null, 1);
                kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, tick, 3, null);
                return Unit.INSTANCE;
            }
        }
    }
}
