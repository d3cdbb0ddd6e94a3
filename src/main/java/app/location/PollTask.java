/*
 * Function0 that launches a LocationCoroutine for roomId in the given scope, with the empty
 * context and default start, and then returns Unit. mode chooses only the coroutine's first
 * argument.
 */
package app.location;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class PollTask implements Function0 {
    public final int mode;
    public final CoroutineScope scope;
    public final String roomId;

    public PollTask(CoroutineScope coroutineScope, String roomId, int mode) {
        this.mode = mode;
        this.scope = coroutineScope;
        this.roomId = roomId;
    }

    @Override
    public final Object invoke() {
        // Only mode 0 is singled out. Mode 0 passes 1, and any other value, for example 1 or -3,
        // falls to default and passes 2.
        switch (mode) {
            case 0:
                LocationCoroutine coroutine = new LocationCoroutine(1,
                        roomId, null);
                // launch schedules the coroutine and returns at once, so invoke never waits for
                // its work.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, coroutine);
                break;
            default:
                coroutine = new LocationCoroutine(2,
                        roomId, null);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT, coroutine);
                break;
        }
        return Unit.INSTANCE;
    }
}
