/*
 * Holds the current source list and publishes CalvoDexState through a read-only StateFlow.
 * startCheck picks the phase, publishes it and launches LoadStateCollector on a snapshot of the
 * list. cancel bumps version, stops the running job, deletes the files of every ImageSource in the
 * list, empties the list and publishes CANCELLED.
 */
package calvodex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class CalvoDexViewModel {
    public final CoroutineScope scope;
    public final MutableStateFlow<CalvoDexState> stateFlow;
    public final StateFlow<CalvoDexState> readOnlyState;
    public List items;
    public Job checkJob;
    /**
     * Starts at 0 and is only incremented, by cancel(); retry() passes it to startCheck as the id.
     */
    public int version;

    public CalvoDexViewModel(CoroutineScope scope) {
        this.scope = scope;
        this.stateFlow = StateFlowKt.MutableStateFlow(new CalvoDexState());
        this.readOnlyState = FlowKt.asStateFlow(this.stateFlow);
        this.items = CollectionsKt.emptyList();
    }

    // Reading is shown only while image sources are among the items.
    public final void startCheck(int selectedId) {
        // The list is captured before the launch, so the collector works on the list as it was at
        // this moment.
        List current = this.items;
        CalvoDexPhase phase;
        if (!current.isEmpty()) {
            boolean hasSource = false;
            Iterator iterator = current.iterator();
            while (iterator.hasNext()) {
                if (((Source) iterator.next()) instanceof ImageSource) {
                    hasSource = true;
                    break;
                }
            }
            // Example: a list holding one ImageSource among other sources gives READING; a list
            // without one, or an empty list, gives CHECKING.
            phase = hasSource ? CalvoDexPhase.READING : CalvoDexPhase.CHECKING;
        } else {
            phase = CalvoDexPhase.CHECKING;
        }
        this.stateFlow.setValue(new CalvoDexState(phase));
        // checkJob keeps the latest job, so that cancel() can stop it.
        this.checkJob = BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadStateCollector(selectedId, this, current));
    }

    // Deletes the files of image sources that are not in the given list.
    public final void deleteUnused(List list) {
        List images = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof ImageSource) {
                images.add(item);
            }
        }
        List unused = new ArrayList<>();
        for (Object img : images) {
            // contains uses equals, so only image sources equal to one in the given list keep
            // their files.
            if (!list.contains((ImageSource) img)) {
                unused.add(img);
            }
        }
        // File.delete reports failure by returning false, and that result is not checked.
        for (Object img : unused) {
            ((ImageSource) img).getFile().delete();
        }
    }

    public final StateFlow<CalvoDexState> getState() {
        return this.readOnlyState;
    }

    // Checks the same sources again.
    public final void retry() {
        startCheck(this.version);
    }

    public final void cancel() {
        this.version++;
        Job job = this.checkJob;
        if (job != null) {
            job.cancel(null);
        }
        // deleteUnused reads this.items, so it must run before items is replaced. With an empty
        // list, every ImageSource file is deleted.
        List empty = CollectionsKt.emptyList();
        deleteUnused(empty);
        this.items = empty;
        this.stateFlow.setValue(new CalvoDexState(CalvoDexPhase.CANCELLED));
    }
}
