/*
 * Suspension frame for RequestRooms.sendSyncRequest. The context, client, room list, collected
 * results and pending value live here between resumptions, and label records the step to continue
 * from.
 */
package app.media2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.gallarel.rustcomponents.sdk.Client;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClientSuspendContinuation extends ContinuationImpl {
    public Context context;
    public Client client;
    public List rooms;
    public ArrayList results;
    public Object pending;
    public Object result;
    public int label;
    public final RequestRooms requests;

    public ClientSuspendContinuation(RequestRooms r, ContinuationImpl continuation) {
        super(continuation);
        this.requests = r;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Re-enters sendSyncRequest with null arguments and this frame, which carries the resumed
        // result and the saved state.
        return this.requests.sendSyncRequest(null, null, null, this);
    }
}
