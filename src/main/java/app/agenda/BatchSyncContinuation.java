/*
 * Carries the state of CallColors.fetchGrouped between suspensions. The many public fields are
 * plain storage with no logic of their own here. invokeSuspend saves the resumed value, flags
 * label, and calls the static fetchGrouped with a null first argument and this object as the
 * continuation.
 */
package app.agenda;

import app.api.model.Booking;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/** Continuation de CallColors.fetchGrouped. */
public final class BatchSyncContinuation extends ContinuationImpl {
    public int label;

    public Object result;

    public ProfileNameCache actions;

    public List entries;

    public List results;

    public Booking booking;

    public String detail;

    public String name;

    public int index;

    public int count;

    public Collection collection;

    public Iterator iterator;

    public Map byId;

    public Map byName;

    public Map byKey;

    public Object first;

    public Object second;

    public Object third;

    public String key;

    public BatchSyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting bit 31 keeps the lower bits intact, so a label of 3 becomes 0x80000003.
        this.label |= 0x80000000;
        return CallColors.fetchGrouped(null, this);
    }
}
