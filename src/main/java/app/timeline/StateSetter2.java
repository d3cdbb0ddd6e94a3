/*
 * Provides one Function0 class for many distinct no-argument callbacks over a single MutableState:
 * the constructor fixes which case runs, and every case other than 28 writes the same value on
 * each invoke, so repeating a call leaves the same state.
 */
package app.timeline;

import androidx.compose.runtime.snapshots.Snapshot;
import kotlin.Unit;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

/** Sets the held state to a fixed value chosen by the case index; case 28 invokes the stored function instead. */
public final class StateSetter2 implements Function0 {
  /**
   * Fixed at construction; any int is accepted, with values outside 0 to 28 handled by the default
   * branch.
   */
  public final int caseIndex;
  /**
   * What it must hold depends on caseIndex: a Function0 for case 28, otherwise it only receives
   * null or a Boolean.
   */
  public final MutableState state;

  public StateSetter2(MutableState state, int caseIndex) {
    this.caseIndex = caseIndex;
    this.state = state;
  }

  @Override
  public Object invoke() {
    // Every case except 28 writes the state once; only 24 and 26 return the stored value, the
    // others return Unit.INSTANCE.
    switch (caseIndex) {
      case 28:
        // The state must hold an Function0 whose result is a Snapshot, or the casts throw
        // ClassCastException; this case reads the state and never writes it.
        return (Snapshot) ((Function0) this.state.getValue()).invoke();
      // Cases 6, 7 and 8 clear the state to null rather than writing a Boolean, so readers must
      // handle null.
      case 6:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 7:
        this.state.setValue(null);
        return Unit.INSTANCE;
      case 8:
        this.state.setValue(null);
        return Unit.INSTANCE;
      // Cases 24 and 26 hand back the same Boolean.TRUE they stored, letting a caller use the
      // invoke result directly.
      case 24:
        Object result = Boolean.TRUE;
        this.state.setValue(result);
        return result;
      case 26:
        Object result2 = Boolean.TRUE;
        this.state.setValue(result2);
        return result2;
      // Of the remaining cases, 9, 10, 12, 17, 22 and 25 write TRUE; every other one, including 0
      // and the default, writes FALSE.
      case 13:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 15:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 14:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 9:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 27:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 1:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 2:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 23:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 18:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 17:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 11:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 3:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 25:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 21:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 22:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 4:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 19:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 5:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 12:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 16:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 10:
        this.state.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
      case 20:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      case 0:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
      // Negative or too-large indices land here, writing FALSE exactly as case 0 does.
      default:
        this.state.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }
  }
}
