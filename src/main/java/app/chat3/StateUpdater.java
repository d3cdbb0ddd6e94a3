/*
 * A no-argument action that hands a RoomListStore, a string and four MutableStates to
 * ChatCardsKt.resetDraft and returns Unit. Both selector branches make the same call.
 */
package app.chat3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateUpdater implements Function0 {
  public final int peerPages;

  public final androidx.compose.runtime.MutableState state;

  public final androidx.compose.runtime.MutableState key;

  public final String value;

  public final androidx.compose.runtime.MutableState ordering;

  public final RoomListStore update;

  public final androidx.compose.runtime.MutableState pageState;

  /**
   * The four states are stored as state, ordering, key and pageState in the order they arrive, and
   * invoke passes them to resetDraft in that same order, so the argument order at construction
   * decides which state resetDraft sees in each position.
   */
  public StateUpdater(RoomListStore roomListStore, String string, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState1, androidx.compose.runtime.MutableState mutableState2, androidx.compose.runtime.MutableState mutableState3, int n) {
    this.peerPages = n;
    this.update = roomListStore;
    this.value = string;
    this.state = mutableState;
    this.ordering = mutableState1;
    this.key = mutableState2;
    this.pageState = mutableState3;
  }

  @Override
  public final Object invoke() {
    int n = this.peerPages;
    androidx.compose.runtime.MutableState mutableState = this.key;
    androidx.compose.runtime.MutableState mutableState2 = this.pageState;
    switch (n) {
      case 0: {
        ChatCardsKt.resetDraft(this.update, this.value, this.state, this.ordering, mutableState, mutableState2);
        break;
      }
      default: {
        ChatCardsKt.resetDraft(this.update, this.value, this.state, this.ordering, mutableState, mutableState2);
        break;
      }
    }
    return Unit.INSTANCE;
  }
}
