/*
 * Maps an integer index to a value for list-style callbacks. With the key constructor, invoke
 * takes the item at that index from items and returns key's result for it, whatever the classId.
 * With the list constructor, every classId reads the entry at that index from $values, drops it
 * and returns null.
 */
package app.settings2;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;

public final class ListIndexer implements Function1<Object, Object> {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Set only by the first constructor; null when key is used.
     */
    public final ArrayList $values;

    /** The key lambda of a grid's items (kinds 7 to 9: the sticker picker's): the key of the item at the index. */
    public final Function1 key;
    /**
     * Set only by the second constructor, alongside key.
     */
    public final List items;

    /**
     * Leaves key null, which sends invoke into the classId switch.
     */
    public ListIndexer(int i, ArrayList arrayList) {
        this.classId = i;
        this.$values = arrayList;
        this.key = null;
        this.items = null;
    }

    /**
     * A non-null key takes priority over classId in invoke.
     */
    public ListIndexer(int i, Function1 key, List items) {
        this.classId = i;
        this.$values = null;
        this.key = key;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        // Checked before the switch. For items [a, b, c] and index 1, the result is key(b). A
        // non-Number argument throws ClassCastException.
        if (this.key != null) {
            return this.key.invoke(this.items.get(((Number) obj).intValue()));
        }
        switch (this.classId) {
            case 0:
                int iIntValue = ((Number) obj).intValue();
                // The value read is dropped, but ArrayList.get still throws
                // IndexOutOfBoundsException for an index below 0 or at or past the size, for
                // example index 3 on a three-element list.
                this.$values.get(iIntValue);
                break;
            case 1:
                int iIntValue2 = ((Number) obj).intValue();
                this.$values.get(iIntValue2);
                break;
            case 2:
                int iIntValue3 = ((Number) obj).intValue();
                this.$values.get(iIntValue3);
                break;
            case 3:
                int iIntValue4 = ((Number) obj).intValue();
                this.$values.get(iIntValue4);
                break;
            case 4:
                int iIntValue5 = ((Number) obj).intValue();
                this.$values.get(iIntValue5);
                break;
            case 5:
                int iIntValue6 = ((Number) obj).intValue();
                this.$values.get(iIntValue6);
                break;
            case 6:
                int iIntValue7 = ((Number) obj).intValue();
                this.$values.get(iIntValue7);
                break;
            case 7:
                int iIntValue8 = ((Number) obj).intValue();
                this.$values.get(iIntValue8);
                break;
            case 8:
                int iIntValue9 = ((Number) obj).intValue();
                this.$values.get(iIntValue9);
                break;
            case 9:
                int iIntValue10 = ((Number) obj).intValue();
                this.$values.get(iIntValue10);
                break;
            case 10:
                int iIntValue11 = ((Number) obj).intValue();
                this.$values.get(iIntValue11);
                break;
            case 11:
                int iIntValue12 = ((Number) obj).intValue();
                this.$values.get(iIntValue12);
                break;
            case 12:
                int iIntValue13 = ((Number) obj).intValue();
                this.$values.get(iIntValue13);
                break;
            case 13:
                int iIntValue14 = ((Number) obj).intValue();
                this.$values.get(iIntValue14);
                break;
            default:
                int iIntValue15 = ((Number) obj).intValue();
                this.$values.get(iIntValue15);
                break;
        }
        // Reached by every classId when key is null, so this path always yields null.
        return null;
    }
}
