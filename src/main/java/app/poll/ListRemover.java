/*
 * Action on a snapshot list that, depending on mode, either removes the element at a stored
 * position or, for mode 2, adds or removes the stored integer as a value.
 */
package app.poll;

import kotlin.Unit;

public final class ListRemover implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;
    public final int mode;

    public ListRemover(androidx.compose.runtime.snapshots.SnapshotStateList list, int index, int mode) {
        super();
        this.mode = mode;
        this.list = list;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // remove(int) removes by position, so an index outside 0 to size - 1 throws
                // IndexOutOfBoundsException.
                this.list.remove(this.index);
                break;
            case 1:
                this.list.remove(this.index);
                break;
            case 2:
                // toggles the index in the selection list
                Integer valueOf = index;
                if (list.contains(valueOf)) {
                    this.list.remove(valueOf);
                } else {
                    this.list.add(valueOf);
                }
                break;
            default:
                this.list.remove(this.index);
        }
        return Unit.INSTANCE;
    }
}
