/*
 * Function0 that reacts to a room load. It first clears loadingState, then reads the room from the
 * view model. With no room it only sets joinedState to true. With a room it sets errorState to
 * true and joinedState to false. It then launches sendLocationCoroutine in the scope with the
 * context, session, room, retry count and completion callback, plus the joined and error states,
 * so the coroutine can change them later.
 */
package app.location;

import android.content.Context;

import androidx.compose.runtime.MutableState;

import app.matrix.AccountSession;
import app.timeline.RoomTimelineViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import org.gallarel.rustcomponents.sdk.Room;

public final class RoomLoadTask implements Function0 {
    public final RoomTimelineViewModel client;
    public final CoroutineScope scope;
    public final MutableState loadingState;
    public final MutableState joinedState;
    public final MutableState errorState;
    public final Context context;
    public final AccountSession cacheEntry;
    public final int retryCount;
    public final Function0 onDone;

    public RoomLoadTask(RoomTimelineViewModel liveLocationShare,
                        CoroutineScope coroutineScope, MutableState loadingState,
                        MutableState joinedState, MutableState errorState,
                        Context context, AccountSession authCache, int retryCount, Function0 onDone) {
        this.client = liveLocationShare;
        this.scope = coroutineScope;
        this.loadingState = loadingState;
        this.joinedState = joinedState;
        this.errorState = errorState;
        this.context = context;
        this.cacheEntry = authCache;
        this.retryCount = retryCount;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke() {
        Boolean falseValue = Boolean.FALSE;
        // Cleared before the branch, so loading ends on both paths, including when no room is
        // found.
        this.loadingState.setValue(falseValue);
        Room room = this.client.getRoom();
        MutableState joined = joinedState;
        // A null room sets joined to true and launches nothing. For example, getRoom() returning
        // null leaves errorState untouched.
        if (room == null) {
            joined.setValue(Boolean.TRUE);
        } else {
            Boolean trueValue = Boolean.TRUE;
            MutableState error = this.errorState;
            error.setValue(trueValue);
            joined.setValue(falseValue);
            // The lambda ignores its first argument and forwards the coroutine continuation c.
            // joined and error are the same MutableState objects set just above, so the coroutine
            // starts with error true and joined false.
            Function2 sendLocationCoroutine = (s, c) -> SendLocationCoroutineKt.sendLocationCoroutine(
                    this.context, this.cacheEntry, room, this.retryCount, this.onDone,
                    joined, error, (Continuation) c);
            // launch returns without waiting, so invoke returns Unit before the send finishes.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, sendLocationCoroutine);
        }
        return Unit.INSTANCE;
    }
}
