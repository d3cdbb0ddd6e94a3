/*
 * Resume record for LiveLocationSharing.endSharesForUser that holds an AccountSession, a row
 * iterator and an index beside result and label. invokeSuspend stores the resumed value, sets
 * label's top bit and calls endSharesForUser again with two nulls and this object.
 */
package app.location;

import app.matrix.AccountSession;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MapSyncContinuation extends ContinuationImpl {
    public AccountSession cacheEntry;
    public Iterator rowIterator;
    public int index;
    public Object result;
    public int label;
    public final LiveLocationSharing sharing;

    public MapSyncContinuation(LiveLocationSharing modalSheetState,
                               ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.endSharesForUser(null, null, this);
    }
}
