/*
 * Holds a list of Long entries, an enabled flag and a list of string options; the lists are stored
 * exactly as passed in.
 */
package app.chat3;

import java.util.ArrayList;
import java.util.List;

public final class ListState {

    public final ArrayList<Long> entries;
    public final boolean enabled;
    public final List<String> options;

    public ListState(ArrayList<Long> arrayList, boolean z, List<String> list) {
        this.entries = arrayList;
        this.enabled = z;
        this.options = list;
    }
}
