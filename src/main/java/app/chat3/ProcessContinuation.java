/*
 * Carries the suspended state of RoomListStore.awaitLoad, keeping a timestamp across resumptions.
 */
package app.chat3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProcessContinuation extends ContinuationImpl {
    public long timestamp;
    public final /* synthetic */ RoomListStore this$0;
    public Object result;
    public int stateBits;

    public ProcessContinuation(RoomListStore roomListStore, Continuation continuation) {
        super(continuation);
        this.this$0 = roomListStore;
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.stateBits |= Integer.MIN_VALUE;
        // awaitLoad is static and takes the store as an argument, so this$0 is passed in
        // explicitly with this continuation after the sign bit of stateBits is set.
        return RoomListStore.awaitLoad(this.this$0, this);
    }
}
