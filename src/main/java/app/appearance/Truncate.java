/*
 * Diff step carrying a target list length, with equality, hashing and text form based only on that
 * length.
 */
package app.appearance;

public final class Truncate implements ListDiff {
    public final int length;

    public Truncate(int length) {
        this.length = length;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Truncate)) {
            return false;
        }
        Truncate truncate = (Truncate)object;
        if (this.length != truncate.length) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The hash equals the length itself, so Truncate(5) hashes to 5, consistent with equals.
        return Integer.hashCode(this.length);
    }

    public final String toString() {
        return "Truncate(length=" + this.length + ")";
    }
}
