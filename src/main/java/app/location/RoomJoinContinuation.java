/*
 * Resume record for LiveLocationSharing.startShare. Its fields hold a Context, a Room, a roomId, a
 * retry count and an AccountSession beside result and label. invokeSuspend saves the resumed
 * value, sets label's top bit and re-enters startShare with null and zero arguments and this
 * object.
 */
package app.location;

import android.content.Context;

import app.matrix.AccountSession;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.gallarel.rustcomponents.sdk.Room;

public final class RoomJoinContinuation extends ContinuationImpl {
    public Context context;
    public Room room;
    public String roomId;
    public int retryCount;

    public AccountSession cacheEntry;
    public Object result;
    public int label;
    public final LiveLocationSharing sharing;

    public RoomJoinContinuation(LiveLocationSharing modalSheetState,
                                ContinuationImpl continuation) {
        super(continuation);
        this.sharing = modalSheetState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.sharing.startShare(null, null, null, 0, this);
    }
}
