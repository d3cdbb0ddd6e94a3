/*
 * Outcome holding a GovbrReason; toString labels it Rejected.
 */
package app.dalbera.model;

public final class RejectedResult implements RejectionOutcome {
    public final chat.bipe.core.GovbrReason reason;

    public RejectedResult(chat.bipe.core.GovbrReason rejectionReason) {
        this.reason = rejectionReason;
    }

    public boolean equals(Object obj) {
        // Equality compares reasons by reference and the hash comes from the reason alone, so only
        // the same reason value matches.
        return this == obj || ((obj instanceof RejectedResult) && this.reason == ((RejectedResult) obj).reason);
    }

    public int hashCode() {
        return this.reason.hashCode();
    }

    public String toString() {
        return "Rejected(reason=" + this.reason + ")";
    }
}
