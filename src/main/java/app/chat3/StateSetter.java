/*
 * A no-argument action that writes into one shared MutableState according to a selector fixed at
 * construction. Selectors 0-3, 7-9, 13, 21, 24 and 27 store Boolean.TRUE; 4-6, 10-12, 16-19, 23,
 * 25 and 28 store false; 22 stores null, 26 stores an empty string, 14 removes the last list
 * element, and 15 and 20 go through ChatCardsKt.setToggleState. Any other selector reads the state
 * as a List and returns it, or null when the state is null; selectors 0 to 28 return Unit.
 */
package app.chat3;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StateSetter implements Function0 {
  public final int peerPages;

  public final androidx.compose.runtime.MutableState state;

  /**
   * The state is not null-checked here; selectors 0 through 28 call it directly, so only the
   * default branch tolerates a null state.
   */
  public StateSetter(androidx.compose.runtime.MutableState mutableState, int n) {
    this.peerPages = n;
    this.state = mutableState;
  }

  @Override
  public final Object invoke() {
    int n = this.peerPages;
    // Boolean.TRUE is shared by the branches that write true; the branches that write false
    // autobox a literal, which by the language rules yields the cached Boolean.FALSE, so both
    // sides store canonical Boolean objects.
    Object object = Boolean.TRUE;
    switch (n) {
      case 0: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object2 = object;
        mutableState.setValue(object2);
        break;
      }
      case 1: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object3 = object;
        mutableState.setValue(object3);
        break;
      }
      case 2: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object4 = object;
        mutableState.setValue(object4);
        break;
      }
      case 3: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object5 = object;
        mutableState.setValue(object5);
        break;
      }
      case 4: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object6 = false;
        mutableState.setValue(object6);
        break;
      }
      case 5: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object7 = false;
        mutableState.setValue(object7);
        break;
      }
      case 6: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object8 = false;
        mutableState.setValue(object8);
        break;
      }
      case 7: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object9 = object;
        mutableState.setValue(object9);
        break;
      }
      case 8: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object10 = object;
        mutableState.setValue(object10);
        break;
      }
      case 9: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object11 = object;
        mutableState.setValue(object11);
        break;
      }
      case 10: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object12 = false;
        mutableState.setValue(object12);
        break;
      }
      case 11: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object13 = false;
        mutableState.setValue(object13);
        break;
      }
      case 12: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object14 = false;
        mutableState.setValue(object14);
        break;
      }
      case 13: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object15 = object;
        mutableState.setValue(object15);
        break;
      }
      case 14: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        androidx.compose.runtime.MutableState mutableState2 = this.state;
        // Reads the current list and writes it back without its last entry (R8's n0 between
        // distinct l0 and first p0 in CollectionsKt; its constant 1 was dropped). The state must
        // hold a List or the cast throws.
        List list = (List)mutableState2.getValue();
        List list2 = CollectionsKt.dropLast(list, 1);
        // dropLast does not modify the stored list; the shortened copy is written back, e.g. [a,
        // b, c] becomes [a, b], and an empty list stays empty instead of failing.
        mutableState.setValue(list2);
        break;
      }
      case 15: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        boolean bl = true;
        // Selectors 15 and 20 set the state through ChatCardsKt.setToggleState, with true and false,
        // instead of writing the value directly.
        ChatCardsKt.setToggleState(mutableState, bl);
        break;
      }
      case 16: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object16 = false;
        mutableState.setValue(object16);
        break;
      }
      case 17: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object17 = false;
        mutableState.setValue(object17);
        break;
      }
      case 18: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object18 = false;
        mutableState.setValue(object18);
        break;
      }
      case 19: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object19 = false;
        mutableState.setValue(object19);
        break;
      }
      case 20: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        boolean bl = false;
        ChatCardsKt.setToggleState(mutableState, bl);
        break;
      }
      case 21: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object20 = object;
        mutableState.setValue(object20);
        break;
      }
      case 22: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Selector 22 is the only branch that clears the state to null, so anything reading a
        // state paired with it has to handle null.
        Object object21 = null;
        mutableState.setValue(object21);
        break;
      }
      case 23: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object22 = false;
        mutableState.setValue(object22);
        break;
      }
      case 24: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object23 = object;
        mutableState.setValue(object23);
        break;
      }
      case 25: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object24 = false;
        mutableState.setValue(object24);
        break;
      }
      case 26: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        // Selector 26 is the only branch that writes a String, so the same class serves text,
        // Boolean and List states; each instance needs a state whose value type matches its
        // selector.
        Object object25 = "";
        mutableState.setValue(object25);
        break;
      }
      case 27: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object26 = object;
        mutableState.setValue(object26);
        break;
      }
      case 28: {
        androidx.compose.runtime.MutableState mutableState = this.state;
        Object object27 = false;
        mutableState.setValue(object27);
        break;
      }
      default: {
        // This branch returns the state's value instead of Unit, e.g. selector 29 over a state
        // holding [x] returns [x]; a value that is not a List throws ClassCastException, and a
        // null state yields null.
        androidx.compose.runtime.State state = this.state;
        return state != null ? (List)state.getValue() : null;
      }
    }
    return Unit.INSTANCE;
  }
}
