/*
 * Fields hold a Location, a row iterator, a pending value, a state code and two timestamps next to
 * result and label, all for LiveLocationSharing.onLocationUpdate. invokeSuspend records the
 * resumed value, sets label's top bit and re-enters onLocationUpdate with a null argument and this
 * object.
 */
package app.location;

import android.location.Location;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationSyncContinuation extends ContinuationImpl {
    public Location location;
    public Iterator rowIterator;
    public Object result;
    public Object pendingValue;
    public long startTime;
    public long endTime;
    public int state;
    public int label;
    public final LiveLocationSharing sharing;

    public LocationSyncContinuation(LiveLocationSharing modalSheetState,
                                    ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.onLocationUpdate(null, this);
    }
}
