/*
 * Holds the suspended state of WorkNotesRoomCache.fetchWorkNotesRoom: an AccountSession, the label
 * word in mBatchSize and the last result. On resume it stores the result and re-enters that method
 * with itself as the continuation.
 */
package app.agenda;

import app.matrix.AccountSession;

public final class ResumeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public AccountSession value;
    public final WorkNotesRoomCache MM_OK;
    public int mBatchSize;
    public Object result;

    public ResumeContinuation(WorkNotesRoomCache workNotesRoomCache, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.MM_OK = workNotesRoomCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the state machine.
        this.mBatchSize |= 1 << 31;
        return this.MM_OK.fetchWorkNotesRoom(null, this);
    }
}
