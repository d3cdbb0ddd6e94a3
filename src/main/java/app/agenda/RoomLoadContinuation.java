/*
 * Keeps the state of InternoController.inviteMissingMembers across suspensions: rooms, iterator
 * and room hold a List, an Iterator and a Room, index an int, result the resumed value and label
 * the resume point.
 */
package app.agenda;

import java.util.Iterator;
import java.util.List;

import org.gallarel.rustcomponents.sdk.Room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoomLoadContinuation extends ContinuationImpl {
    public List rooms;
    public Iterator iterator;
    public Room room;
    public int index;
    public Object result;
    public int label;
    public final InternoController this$0;

    public RoomLoadContinuation(InternoController internoController, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = internoController;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        // All three regular arguments go in as null; only this frame carries data back into the
        // method.
        return this.this$0.inviteMissingMembers(null, null, null, this);
    }
}
