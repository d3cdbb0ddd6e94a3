/*
 * Immutable value holding one int, noShowAfterMinutes, with equality, hashing and text based on it
 * alone. A second, mask-checking constructor lets the serializer build an instance and fail with a
 * missing-field error when the value was not decoded.
 */
package app.api.model;


public final class BipeQueuePolicy {
    public static final BipeQueuePolicyCompanion Companion = new BipeQueuePolicyCompanion();
    public final int noShowAfterMinutes;

    public BipeQueuePolicy(int i) {
        this.noShowAfterMinutes = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BipeQueuePolicy)) {
            return false;
        }
        // Equal only when the minute counts match; any other class, or null, gives false.
        return this.noShowAfterMinutes == ((BipeQueuePolicy) obj).noShowAfterMinutes;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a 15-minute policy hashes to 15.
        return Integer.hashCode(this.noShowAfterMinutes);
    }

    @Override
    public final String toString() {
        return "BipeQueuePolicy(noShowAfterMinutes=" + this.noShowAfterMinutes + ")";
    }

    // Used by the serializer; bit 0 of the mask marks the field as present.
    public BipeQueuePolicy(int i, int i2) {
        // Mask 1 gives 1 & 1 = 1 and sets the field; mask 0 or 2 gives 0 and takes the
        // missing-field path.
        if (1 == (i & 1)) {
            this.noShowAfterMinutes = i2;
        } else {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 1, BipeQueuePolicySerializer.INSTANCE.getDescriptor());
            // throwMissingFieldException always throws, so this line is never reached; it only
            // ends the branch without assigning the final field.
            throw null;
        }
    }
}
