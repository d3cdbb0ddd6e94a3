/*
 * Suspended state of the top-level loadRoomPreview function, keeping client, repository and room
 * between steps. invokeSuspend stores the result, sets the sign bit of state and calls
 * loadRoomPreview with itself.
 */
package app.room2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Client;

public final class RoomContinuation extends ContinuationImpl {
    public Client client;
    public RoomLink repository;
    public org.gallarel.rustcomponents.sdk.Room room;
    public Object result;
    public int state;

    public RoomContinuation(kotlin.coroutines.Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return RoomLinkKt.loadRoomPreview(null, null, this);
    }
}
