/*
 * Continuation for WorkNotesManager.sendPendingNote, a static method that takes the manager as its
 * first argument. The fields keep the prefs name, room and user ids, client and a counter across
 * suspensions. Resuming calls that method again with this continuation.
 */
package app.agenda;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Client;

public final class JoinRoomContinuation extends ContinuationImpl {
    public String prefsName;
    public String roomId;
    public String userId;
    public Client client;
    public int i;
    public Object result;
    public int label;
    public final WorkNotesManager this$0;

    public JoinRoomContinuation(WorkNotesManager notesManager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = notesManager;
    }

    @Override 
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the call as resumed so it restores its saved state.
        this.label |= Integer.MIN_VALUE;
        return WorkNotesManager.sendPendingNote(this.this$0, null, null, this);
    }
}
