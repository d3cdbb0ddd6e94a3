/*
 * Keeps the suspended state of QuoteHelpers.joinInvitedRooms between suspensions: keys, iterator
 * and room hold a Set, an Iterator and a Room, index and code hold two ints, result takes the
 * resumed value and label the resume point.
 */
package app.agenda;

import java.util.Iterator;
import java.util.Set;

import org.gallarel.rustcomponents.sdk.Room;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KeysContinuation extends ContinuationImpl {
    public Set keys;
    public Iterator iterator;
    public Room room;
    public int index;
    public int code;
    public Object result;
    public int label;
    public final QuoteHelpers this$0;

    public KeysContinuation(QuoteHelpers quoteHelpers, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = quoteHelpers;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flag the resumed call so the suspending method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        // Both regular arguments go in as null; the resumed call draws on this frame.
        return this.this$0.joinInvitedRooms(null, null, this);
    }
}
