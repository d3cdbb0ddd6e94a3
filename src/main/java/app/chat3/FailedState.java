/*
 * An immutable slot phase carrying a single quota flag; equality and hashCode depend only on that
 * flag, so any two FailedState(true) objects are equal, and toString gives Failed(quota=true) or
 * Failed(quota=false).
 */
package app.chat3;

public final class FailedState implements SlotPhase {
  public final boolean quota;

  public FailedState(boolean bl) {
    this.quota = bl;
  }

  @Override
  public final boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (!(object instanceof FailedState)) {
      return false;
    }
    boolean bl = this.quota;
    FailedState failedState = (FailedState)object;
    boolean bl2 = failedState.quota;
    return bl == bl2;
  }

  @Override
  public final int hashCode() {
    return Boolean.hashCode(this.quota);
  }

  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder().append("Failed(quota=");
    boolean bl = this.quota;
    String string = ")";
    return stringBuilder.append(bl).append(string).toString();
  }
}
