package calvodex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jf.b0_2;
import jf.l1_2;
import jf.t1_2;

import app.api2.d0_2;
import app.api2.o0_2;

/**
 * State is written through stateFlow; readOnlyState wraps the same flow.
 */
public final class CalvoDexViewModel {
    public final of.d_2 scope;
    public final o0_2 stateFlow;
    public final mf.y_2 readOnlyState;
    public List items;
    public t1_2 checkJob;
    public int version;

    public CalvoDexViewModel(of.d_2 scope) {
        this.scope = scope;
        this.stateFlow = d0_2.c(new ResultState(null, 7));
        this.readOnlyState = new mf.y_2(this.stateFlow);
        this.items = ke.u_2.M;
    }

    // Reading is shown only while image sources are among the items.
    public final void startCheck(int selectedId) {
        List current = this.items;
        CheckPhase phase;
        // An empty list goes straight to CHECKING.
        if (!current.isEmpty()) {
            boolean hasSource = false;
            Iterator iterator = current.iterator();
            while (iterator.hasNext()) {
                if (((Source) iterator.next()) instanceof ImageSource) {
                    hasSource = true;
                    break;
                }
            }
            phase = hasSource ? CheckPhase.READING : CheckPhase.CHECKING;
        } else {
            phase = CheckPhase.CHECKING;
        }
        this.stateFlow.e(null, new ResultState(phase, 6));
        // The check receives the list as it was at start, not later replacements of items.
        this.checkJob = b0_2.y(this.scope, null, new LoadStateCollector(selectedId, this, current, null), 3);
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
            // Membership uses ImageSource equality; kept sources keep their files.
            if (!list.contains((ImageSource) img)) {
                unused.add(img);
            }
        }
        for (Object img : unused) {
            ((ImageSource) img).file.delete();
        }
    }

    public final void cancel() {
        // version goes up on every cancel, before the job is cancelled.
        this.version++;
        l1_2 job = this.checkJob;
        if (job != null) {
            job.c(null);
        }
        ke.u_2 empty = ke.u_2.M;
        // Must run before items is cleared, since deleteUnused reads items; an empty list deletes
        // every image source's file.
        deleteUnused(empty);
        this.items = empty;
        this.stateFlow.e(null, new ResultState(CheckPhase.CANCELLED, 6));
    }
}
