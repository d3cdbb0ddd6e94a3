/*
 * Suspension frame for RoomTimelineLoader.fetchSnapshot, with slots for a room, an item list, an
 * AutoCloseable resource and a closed flag besides the resumed value and label; this class sets
 * none of them.
 */
package app.chat3;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import org.gallarel.rustcomponents.sdk.Room;

public final class ResourceContinuation extends ContinuationImpl {
    public boolean closed;
    public ArrayList items;
    public AutoCloseable resource;
    public Room room;
    public Object result;
    public int label;
    public final RoomTimelineLoader owner;

    public ResourceContinuation(RoomTimelineLoader roomTimelineLoader, ContinuationImpl continuation) {
        super(continuation);
        this.owner = roomTimelineLoader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label is set, so 3 becomes -2147483645, before fetchSnapshot is
        // re-entered with a null second argument.
        this.label |= Integer.MIN_VALUE;
        return RoomTimelineLoader.fetchSnapshot(this.owner, null, this);
    }
}
