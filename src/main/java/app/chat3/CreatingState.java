/*
 * An immutable slot phase holding one index value; two CreatingState objects are equal exactly
 * when their values match, hashCode follows the int, and toString renders as Creating(index=N),
 * e.g. Creating(index=2).
 */
package app.chat3;

public final class CreatingState implements SlotPhase {
  public final int value;

  public CreatingState(int n) {
    this.value = n;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof CreatingState)) {
      return false;
    }
    int n = this.value;
    CreatingState creatingState = (CreatingState)object;
    int n2 = creatingState.value;
    n = n == n2 ? 1 : 0;
    return n != 0;
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(this.value);
  }

  @Override
  public final String toString() {
    String string = "Creating(index=";
    String string2 = ")";
    return string + this.value + string2;
  }
}
