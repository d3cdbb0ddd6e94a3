/*
 * Resumable state for RoomTimelineViewModel.loadRoomMembers: besides the result and step label, it
 * keeps room facts, key lists, a merged list, a key set, a keyed map, a HandleChangeStore and a
 * view model across suspensions.
 */
package app.timeline;

import app.dalbera.model.HandleChangeStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadStateContinuation extends ContinuationImpl {
    public final RoomTimelineViewModel timelineViewModel;
    public Object result;
    public int label;
    public RoomFacts changes;
    public ArrayList keys;
    public ArrayList merged;
    public Set keySet;
    public LinkedHashMap byKey;
    public HandleChangeStore store;
    public RoomTimelineViewModel viewModel;

    public LoadStateContinuation(RoomTimelineViewModel roomTimelineViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.timelineViewModel = roomTimelineViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks the state machine as resumed.
        this.label |= Integer.MIN_VALUE;
        RoomTimelineViewModel roomTimelineViewModel = this.timelineViewModel;
        // Calls back into loadRoomMembers with null as its second argument and this object as
        // continuation, so the call resumes at the saved label.
        return RoomTimelineViewModel.loadRoomMembers(roomTimelineViewModel, null, this);
    }
}
