/*
 * A Function0 that, on each call, launches an AgendaBooking coroutine in the stored scope with
 * flag, the pager state and index, then returns Unit without waiting for it.
 */
package app.actions;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.foundation.pager.PagerState;

public final class LaunchCoroutine implements Function0 {
    public final CoroutineScope scope;
    public final boolean flag;
    public final PagerState state;
    public final int index;

    public LaunchCoroutine(CoroutineScope coroutineScope, boolean z, PagerState messageData, int i) {
        this.scope = coroutineScope;
        this.flag = z;
        this.state = messageData;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        PagerState messageData = this.state;
        int i = this.index;
        // EmptyCoroutineContext adds nothing, so the coroutine runs with the scope's own context.
        // CoroutineStart.DEFAULT schedules it at once.
        BuildersKt.launch(this.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new AgendaBooking(this.flag, messageData, i, null));
        return Unit.INSTANCE;
    }
}
