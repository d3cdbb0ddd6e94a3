/*
 * Carries the suspended state of RoomListController.applyFilter between resumptions.
 */
package app.chat3;

import app.matrix.AccountSession;
import app.people.RoomListController;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.gallarel.rustcomponents.sdk.RoomListEntriesDynamicFilterKind;

public final class FilterContinuation extends ContinuationImpl {
    public RoomListEntriesDynamicFilterKind.All filterKind;
    public final /* synthetic */ RoomListController this$0;
    public AccountSession roomList;
    public Object result;
    public int stateBits;

    public FilterContinuation(RoomListController roomListController, Continuation continuation) {
        super(continuation);
        this.this$0 = roomListController;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Saves the resume value and sets the sign bit of stateBits, then re-enters applyFilter
        // with two null arguments and this continuation, so the same object carries filterKind and
        // roomList across the suspension.
        this.stateBits |= Integer.MIN_VALUE;
        return this.this$0.applyFilter(null, null, this);
    }
}
