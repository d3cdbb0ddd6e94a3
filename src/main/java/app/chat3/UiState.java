/*
 * Immutable screen state made of items, a loading flag, an optional error Pair and a ListState
 * status.
 */
package app.chat3;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import java.util.List;

public final class UiState {
    public final ListState status;
    public final Object items;
    public final Pair error;
    public final boolean loading;

    public UiState() {
        // The default state is an empty list, not loading, with no error and no status.
        this(EmptyList.INSTANCE, false, null, null);
    }

    public UiState(List list, boolean loading, Pair pair, ListState listState) {
        this.items = list;
        this.loading = loading;
        this.error = pair;
        this.status = listState;
    }
}
