package app.chat3;

import app.compose.runtime.a1_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Both selector values reset the draft the same way.
 */
public final class StateUpdater implements Function0 {
  public final int peerPages;

  public final a1_2 state;

  public final a1_2 key;

  public final String value;

  public final a1_2 ordering;

  public final RoomListStore update;

  public final a1_2 pageState;

  /**
   * The third to sixth arguments become state, ordering, key and pageState, and resetDraft
   * receives them in that order. Swapping them swaps their roles.
   */
  public StateUpdater(RoomListStore roomListStore, String string, a1_2 mutableState, a1_2 mutableState1, a1_2 mutableState2, a1_2 mutableState3, int n) {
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
    a1_2 mutableState = this.key;
    a1_2 mutableState2 = this.pageState;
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
