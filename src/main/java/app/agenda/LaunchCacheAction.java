/*
 * Starts background work from a no-argument callback. Each invoke launches one coroutine in scope
 * that runs a new BackgroundActionJob built from repository, request, context and state, then
 * returns Unit at once without waiting.
 */
package app.agenda;

import android.content.Context;

import app.api.model.BipeQuote;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchCacheAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final ProfileNameCache repository;
    public final BipeQuote request;
    public final Context context;
    public final androidx.compose.runtime.MutableState state;

    public LaunchCacheAction(kotlinx.coroutines.CoroutineScope scope, ProfileNameCache repository,
            BipeQuote request, Context context, androidx.compose.runtime.MutableState state) {
        this.scope = scope;
        this.repository = repository;
        this.request = request;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        androidx.compose.runtime.MutableState state = this.state;
        // EmptyCoroutineContext adds nothing, so the coroutine runs in scope's own context, and
        // DEFAULT schedules it right away. The Job that launch returns is not kept, so calling
        // invoke twice starts two independent jobs.
        kotlinx.coroutines.BuildersKt.launch(this.scope,
                kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                new BackgroundActionJob(this.repository, this.request, this.context, state, null));
        return Unit.INSTANCE;
    }
}
