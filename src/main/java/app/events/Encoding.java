/*
 * Wraps a required encoding name as a value type whose equality, hash and text form all come from
 * that name alone.
 */
package app.events;

import app.compose.CommonHelpers;

/**
 * Named encoding.
 */
public final class Encoding {
  public final String name;

  public Encoding(String name) {
    // Rejecting null here lets equals and hashCode use name without checks.
    if (name == null) {
      throw new NullPointerException("name is null");
    } else {
      this.name = name;
    }
  }

  @Override
  public boolean equals(Object o) {
    return this == o
        || ((o instanceof Encoding) && this.name.equals(((Encoding) o).name));
  }

  @Override
  public int hashCode() {
    return this.name.hashCode() ^ 1000003;
  }

  @Override
  public String toString() {
    return CommonHelpers.appendTwoStrings(
        new StringBuilder("Encoding{name=\""), this.name, "\"}");
  }
}
