/*
 * Continuation frame for MediaSender.sendAll. Its fields hold that function's local state across
 * suspension. invokeSuspend stores the resumed result, sets the top bit of flags and re-enters
 * sendAll with this frame.
 */
package app.actions;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PagerSuspendState extends c_2 {
    public PickedMedia current;
    public Collection
            values;
    public Iterator
            iterator;
    public int count;
    public int labelIndex;
    public final MediaSender
            owner;
    public Set
            keys;
    public int offset;
    public Object
            result;
    public int flags;

    public PagerSuspendState(MediaSender uploadWorker, c_2 continuation) {
        super(continuation);
        this.owner = uploadWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORs in the sign bit only, so the lower 31 bits of flags keep their values.
        this.flags |= 0x80000000;
        return MediaSender.sendAll(this.owner, this);
    }
}
