/*
 * Keeps the locals of a suspended refreshClearedChats call, among them a timestamp and a room id.
 * On resume it saves the result, marks state with the sign bit and re-enters refreshClearedChats
 * with itself.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public kd.e_2 key;
    public ClearedChatsStore repository;
    public String roomId;
    public long timestamp;
    public Object result;
    public int state;
    public final ClearedChatsStore owner;

    public LoadContinuation(ClearedChatsStore owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.owner.refreshClearedChats(null, this);
    }
}
