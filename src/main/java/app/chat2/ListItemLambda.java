/*
 * Takes an index, reads that element from the captured ListBuilder, discards it and returns null.
 * Both branches are the same, so the only visible effect is the exception get throws for an index
 * outside 0 to size - 1.
 */
package app.chat2;

import kotlin.jvm.functions.Function1;

public final class ListItemLambda implements Function1 {

    public final kotlin.collections.builders.ListBuilder items;

    public final int switchIndex;

    public ListItemLambda(kotlin.collections.builders.ListBuilder itemList, int i) {
        this.switchIndex = i;
        this.items = itemList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.switchIndex) {
            case 0:
                int index = ((Number) obj).intValue();
                this.items.get(index);
                return null;
            default:
                int index2 = ((Number) obj).intValue();
                this.items.get(index2);
                return null;
        }
    }
}
