/*
 * Immutable pair of a body hash and a RowKind, compared and hashed on both fields; kind may be
 * null.
 */
package app.dalbera.model;

public final class CachedWarning {
    public final int bodyHash;
    public final RowKind kind;

    public CachedWarning(int bodyHash, RowKind kind) {
        this.bodyHash = bodyHash;
        this.kind = kind;
    }

    @Override // java.lang.Object
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CachedWarning)) {
            return false;
        }
        CachedWarning that = (CachedWarning) other;
        if (this.bodyHash != that.bodyHash) {
            return false;
        }
        // Kinds are compared by reference, so only the identical RowKind value matches.
        return this.kind == that.kind;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash is 31 times bodyHash plus kind's hash, or plus 0 when kind is null: bodyHash 2 with
        // a null kind gives 62.
        int i = Integer.hashCode(this.bodyHash) * 31;
        RowKind rowKind = this.kind;
        return i + (rowKind == null ? 0 : rowKind.hashCode());
    }

    @Override // java.lang.Object
    public final String toString() {
        return "CachedWarning(bodyHash=" + this.bodyHash + ", kind=" + this.kind + ")";
    }
}
