/*
 * Continuation frame for UserRepository.resolveAvatar: on resume it keeps the result, marks label
 * and calls resolveAvatar again with null and itself.
 */
package app.people;

import org.gallarel.rustcomponents.sdk.Client;

import app.api.model.MyProfile;

public final class RoomClientContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final UserRepository owner;

    public RoomClientContinuation(UserRepository owner, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumed call for the state machine
        this.label |= 0x80000000;
        return owner.resolveAvatar(null, this);
    }

    public int label;
    public Object result;
    /**
     * Public slots for a string, a Client and a MyProfile, all reachable by resolveAvatar through
     * this frame.
     */
    public String roomId;
    public Client client;
    public MyProfile room;
}
