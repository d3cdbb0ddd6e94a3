/*
 * Resume record for LiveLocationSharing.sendLocationToRoom that keeps a roomId and a Location next
 * to result and label. invokeSuspend saves the resumed value, sets label's top bit and calls
 * sendLocationToRoom again with two nulls and this object.
 */
package app.location;

import android.location.Location;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LocationUpdateContinuation extends ContinuationImpl {
    public String roomId;
    public Object result;
    public Location location;
    public int label;
    public final LiveLocationSharing sharing;

    public LocationUpdateContinuation(LiveLocationSharing modalSheetState,
                                      ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.sendLocationToRoom(null, null, this);
    }
}
