package app.chat3;

import java.util.ArrayList;
import java.util.List;

public final class ListState {

    public final ArrayList entries;
    public final boolean enabled;
    public final List options;

    /**
     * Keeps the given lists by reference, so later changes to them show here.
     */
    public ListState(ArrayList arrayList, boolean z, List list) {
        this.entries = arrayList;
        this.enabled = z;
        this.options = list;
    }
}
