/*
 * Immutable window of items between startTime and endTime.
 */
package app.stream;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class TrackWindow {
    public final ImmutableList items;
    public final long startTime;
    public final long endTime;

    public TrackWindow(List list, long startTime, long endTime) {
        // copyOf detaches the window from the caller's list, so later changes to that list don't
        // show here; a null element makes it throw NullPointerException.
        this.items = ImmutableList.copyOf(list);
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
