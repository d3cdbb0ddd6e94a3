/*
 * Immutable pair of int bounds, min and max, with value equality over both. Its only constructor
 * checks a presence mask and needs both fields, so every instance is built with mask bits 0 and 1
 * set.
 */
package app.api.model;


public final class BipeQueueWait {
    public static final QueueWaitCompanion Companion = new QueueWaitCompanion();

    public final int max;

    public final int min;

    // Used by the serializer; bits 0 and 1 of the mask mark both fields as present.
    public BipeQueueWait(int i, int i2, int i3) {
        // Mask 3 passes; mask 1 gives 1 & 3 = 1 and mask 2 gives 2, and both raise the
        // missing-field error with expected mask 3.
        if (3 == (i & 3)) {
            this.min = i2;
            this.max = i3;
            return;
        }
        kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 3, QueueWaitSerializer.INSTANCE.getDescriptor());
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BipeQueueWait)) {
            return false;
        }
        BipeQueueWait bipeQueueWait = (BipeQueueWait) obj;
        // min is compared first; max decides only once min matches.
        if (this.min != bipeQueueWait.min) {
            return false;
        }
        return this.max == bipeQueueWait.max;
    }

    @Override
    public final int hashCode() {
        // Example: min 5 and max 10 hash to 10 + 5 × 31 = 165.
        return Integer.hashCode(this.max) + (Integer.hashCode(this.min) * 31);
    }

    @Override
    public final String toString() {
        return "BipeQueueWait(minMinutes=" + this.min + ", maxMinutes=" + this.max + ")";
    }
}
