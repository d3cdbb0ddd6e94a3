/*
 * ProcessState with id rejected that also carries a GovbrReason; getId ignores the reason, but
 * equality and hashing depend on it, so two rejections with different reasons differ.
 */
package app.dalbera.model;

public final class RejectedState implements ProcessState {
    public final chat.bipe.core.GovbrReason reason;

    public RejectedState(chat.bipe.core.GovbrReason reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (!(that instanceof RejectedState)) {
            return false;
        }
        RejectedState safeState = (RejectedState) that;
        // Reasons are compared by reference, and hashCode throws for a null reason.
        return this.reason == safeState.reason;
    }

    @Override
    public final String getId() {
        return "rejected";
    }

    @Override
    public final int hashCode() {
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Rejected(reason=" + this.reason + ")";
    }
}
