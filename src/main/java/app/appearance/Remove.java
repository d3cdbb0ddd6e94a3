/*
 * Diff step naming a single list position to remove; it is compared, hashed and printed by that
 * index alone.
 */
package app.appearance;

public final class Remove implements ListDiff {
    public final int index;

    public Remove(int index) {
        this.index = index;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof Remove)) {
            return false;
        }
        Remove remove = (Remove)object;
        if (this.index != remove.index) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Equal indexes give equal hashes, matching equals; for example, Remove(3) hashes to 3.
        return Integer.hashCode(this.index);
    }

    public final String toString() {
        return "Remove(index=" + this.index + ")";
    }
}
