/*
 * Feeds a boolean into TickFeedbackCoroutine. Each call builds a new task from the store, the flag and the
 * view, and launches it in the captured scope.
 */
package app.settings2;

import android.view.View;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function1;

// Launches TickFeedbackCoroutine with the received flag; the variant is passed on.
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
            // Variant 0 passes 0 as the last TickFeedbackCoroutine argument and every other variant passes
            // 1; the two branches differ only there.
            case 0: {
                // The argument must be a Boolean. Another type throws ClassCastException, and null
                // throws NullPointerException on unboxing.
                boolean visible = ((Boolean) obj).booleanValue();
                TickFeedbackCoroutine tick = new TickFeedbackCoroutine(this.store, visible, this.view, 0);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, tick);
                return Unit.INSTANCE;
            }
            default: {
                boolean visible = ((Boolean) obj).booleanValue();
                TickFeedbackCoroutine tick = new TickFeedbackCoroutine(this.store, visible, this.view, 1);
                kotlinx.coroutines.BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, tick);
                return Unit.INSTANCE;
            }
        }
    }
}
