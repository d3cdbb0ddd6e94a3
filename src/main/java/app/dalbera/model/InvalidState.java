/*
 * BadgeResult holding a PixCode2 failure; two instances are equal only when they hold the same
 * failure reference, and hashCode calls failure.hashCode, so a null failure throws there.
 */
package app.dalbera.model;

public final class InvalidState implements BadgeResult {
    public final PixCode2 failure;

    public InvalidState(PixCode2 failure) {
        this.failure = failure;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof InvalidState)) {
            return false;
        }
        InvalidState that = (InvalidState) object;
        return this.failure == that.failure;
    }

    @Override
    public final int hashCode() {
        return this.failure.hashCode();
    }

    @Override
    public final String toString() {
        return "Invalid(failure=" + this.failure + ")";
    }
}
