/*
 * Wraps a list of TextRun values and flattens it to plain text; equality, hashing and toString
 * delegate to that list.
 */
package app.dalbera.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BipeMessageText {
    public final ArrayList runs;

    public BipeMessageText(ArrayList runs) {
        this.runs = runs;
    }

    public final String toPlainText() {
        SwitchFunction transform = new SwitchFunction(8);
        ArrayList list = this.runs;
        // Joins every run through the SwitchFunction(8) mapping with no separator and no length
        // limit (-1).
        String joinToString = kotlin.collections.CollectionsKt.joinToString(list, "", "", "", -1, "...", (kotlin.jvm.functions.Function1) transform);
        List distinct = kotlin.collections.CollectionsKt.listOf(joinToString);
        ArrayList destination = new ArrayList<>();
        // Gathers each run's non-null link in run order.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String link = ((TextRun) it.next()).getLink();
            if (link != null) {
                destination.add(link);
            }
        }
        // Links come first and the joined text last, one per line: with one link L the result is
        // L, a newline, then the text; with no runs it is empty.
        return kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.plus(destination, distinct), "\n", "", "", -1, "...", null);
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BipeMessageText)) {
            return false;
        }
        BipeMessageText that = (BipeMessageText) other;
        return this.runs.equals(that.runs);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.runs.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return "BipeMessageText(runs=" + this.runs + ")";
    }
}
