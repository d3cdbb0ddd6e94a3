/*
 * Continuation object that keeps the state of a suspended VideoInfoBuilder.buildVideoInfo call and
 * re-enters that function when it is resumed.
 */
package app.actions;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class SuspendedFetch extends pe.ContinuationImpl {
    public File firstFile;
    public String name;
    public File secondFile;
    public File thirdFile;
    public Object result;
    public int s;

    public SuspendedFetch(ne.Continuation continuation) { super(continuation); }

    @Override public final Object invokeSuspend(Object result) throws IOException {
        this.result = result;
        // Only the top bit is added, so the step number held in the lower bits survives and the
        // bit marks this object as being resumed.
        this.s |= Integer.MIN_VALUE;
        List items = VideoInfoBuilder.items;
        return VideoInfoBuilder.buildVideoInfo(null, null, null, null, this);
    }
}
