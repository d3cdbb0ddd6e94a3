/*
 * Immutable value recording whether an email is present, as one CallJob state. Equality and hash
 * depend only on hasEmail.
 */
package app.settings2;

public final class DoneState implements CallJob {
    public final boolean hasEmail;

    public DoneState(boolean hasEmail) {
        this.hasEmail = hasEmail;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof DoneState)) {
            return false;
        }
        return this.hasEmail == ((DoneState) that).hasEmail;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.hasEmail);
    }

    @Override
    public final String toString() {
        // For example, new DoneState(true) prints as Done(hasEmail=true).
        return "Done(hasEmail=" + this.hasEmail + ")";
    }
}
