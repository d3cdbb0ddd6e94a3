/*
 * Keeps the many locals of PeerViewModel.loadDetails alive across suspensions, from lists, sets
 * and maps to user and device ids, counters and a flag, so the method can resume where it stopped.
 */
package app.agenda;

import app.api.model.Queue2;
import app.api.model.BipeQueuePosition;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SyncContinuation extends ContinuationImpl {
    public BipeQueuePosition presence;
    public PeerViewModel store;
    public List spaces;
    public List roomList;
    public List rooms;
    public Object session;
    public Object value;
    public String userId;
    public String deviceId;
    public Set keys;
    public Map accounts;
    public Map settings;
    public List pending;
    public List ignored;
    public Queue2 syncState;
    public int count;
    public int index;
    public boolean flag;
    /**
     * Unlike the other continuations here, this frame has no result field; the resumed value is
     * stored in latest.
     */
    public Object latest;
    public int label;
    public final PeerViewModel this$0;

    public SyncContinuation(PeerViewModel peerViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = peerViewModel;
    }

    @Override
    public final Object invokeSuspend(Object resumed) {
        this.latest = resumed;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadDetails(this);
    }
}
