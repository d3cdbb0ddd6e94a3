/*
 * Resume record for LiveLocationSharing.stopSharesOfUser that holds a row iterator and an index
 * with result and label. invokeSuspend saves the resumed value, sets label's top bit and re-enters
 * stopSharesOfUser with a null argument and this object.
 */
package app.location;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RowsContinuation extends ContinuationImpl {
    public Iterator rowIterator;
    public Object result;
    public int index;
    public int label;
    public final LiveLocationSharing sharing;

    public RowsContinuation(LiveLocationSharing modalSheetState,
                            ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.stopSharesOfUser(null, this);
    }
}
