/*
 * Moves one entry of a SnapshotStateList by one place. The index and the direction are fixed at
 * construction, so each invoke() repeats the same move at the same index.
 */
package app.agenda;

public final class MoveAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final int index;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;

    public MoveAction(androidx.compose.runtime.snapshots.SnapshotStateList list, int i, int i2) {
        this.kind = i2;
        this.list = list;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        int index = this.index;
        androidx.compose.runtime.snapshots.SnapshotStateList list = this.list;
        // kind 0 moves the item one place up, any other kind one place down
        switch (i) {
            case 0:
                // Removing before inserting swaps the entry with the previous one: [a, b, c] with
                // index 1 becomes [b, a, c]. The index must be at least 1.
                list.add(index - 1, list.remove(index));
                break;
            default:
                // After the removal the list is one shorter, so index must be at most size - 2:
                // [a, b, c] with index 1 becomes [a, c, b].
                list.add(index + 1, list.remove(index));
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
