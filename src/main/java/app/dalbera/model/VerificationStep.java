/*
 * Pairs a RoomCache id with a ReadReceipt status; TrustProfile reads status to count done steps
 * and to check completion.
 */
package app.dalbera.model;

public final class VerificationStep {
    public final RoomCache id;
    public final ReadReceipt status;

    public VerificationStep(RoomCache roomCache, ReadReceipt readReceipt) {
        this.id = roomCache;
        this.status = readReceipt;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerificationStep)) {
            return false;
        }
        VerificationStep address = (VerificationStep) obj;
        // Both fields compare by reference, so two steps match only when id and status are the
        // identical objects.
        if (this.id != address.id) {
            return false;
        }
        return this.status == address.status;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Hash is 31 times id's hash plus status's hash; a null in either field throws here.
        int aux = this.id.hashCode() * 31;
        return this.status.hashCode() + aux;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Prints as Step(id=..., status=...), using each field's own toString.
        RoomCache value = this.id;
        ReadReceipt parsed = this.status;
        StringBuilder sb = new StringBuilder();
        sb.append("Step(id=");
        sb.append(value);
        sb.append(", status=");
        sb.append(parsed);
        sb.append(")");
        return sb.toString();
    }
}
