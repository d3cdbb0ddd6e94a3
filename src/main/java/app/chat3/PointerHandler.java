/*
 * A Compose pointer input handler that passes the pointer scope and one shared MutableState to one
 * of two helpers. Selector 0 calls n2_2.d with a StateLambda over the state; any other selector
 * calls m2_2.e with an m_2 over the state. Each branch hands back COROUTINE_SUSPENDED unchanged
 * and turns any other result into Unit.
 */
package app.chat3;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;
import app.order.StateLambda;
import app.room.m2_2;
import app.room.n2_2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import w1.m_2;

public final class PointerHandler implements PointerInputEventHandler {
  public final int cacheDuration;

  public final androidx.compose.runtime.MutableState baseTimestamp;

  public PointerHandler(androidx.compose.runtime.MutableState mutableState, int n) {
    this.cacheDuration = n;
    this.baseTimestamp = mutableState;
  }

  @Override
  public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
    int n = this.cacheDuration;
    switch (n) {
      case 0: {
        androidx.compose.runtime.MutableState mutableState = this.baseTimestamp;
        // StateLambda is built from the shared state, a null and the constant 2.
        Object t = n2_2.d(pointerInputScope, new StateLambda(mutableState, null, 2), continuation);
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // Returning COROUTINE_SUSPENDED as is tells the caller the handler has suspended;
        // replacing a finished result with Unit keeps the return type uniform.
        return t != obj ? unit : t;
      }
      default: {
        androidx.compose.runtime.MutableState mutableState = this.baseTimestamp;
        // The two nulls and the trailing 7 are passed as given; only the m_2 wrapper carries the
        // state.
        Object t = m2_2.e(pointerInputScope, null, null, new m_2(mutableState, 5), continuation, 7);
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        return t != obj ? unit : t;
      }
    }
  }
}
