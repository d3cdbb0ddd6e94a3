/*
 * A State variant carrying one GoneReason, with equality, hashing and text based on that reason
 * alone.
 */
package app.api.model;

public final class Gone implements State {
    public final GoneReason reason;

    public Gone(GoneReason goneReason) {
        this.reason = goneReason;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Gone)) {
            return false;
        }
        // Reference comparison, so two Gone values are equal only when they hold the same reason
        // object.
        return this.reason == ((Gone) obj).reason;
    }

    @Override
    public final int hashCode() {
        // reason needs to be non-null here; a null reason throws NullPointerException.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Gone(reason=" + this.reason + ")";
    }
}
