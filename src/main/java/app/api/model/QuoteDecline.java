/*
 * Immutable value holding one int, version, with equality, hashing and text based on it. The mask
 * constructor lets the serializer build it and fail with a missing-field error when version was
 * not decoded.
 */
package app.api.model;


public final class QuoteDecline {
    public static final QuoteDeclineCompanion Companion = new QuoteDeclineCompanion();
    public final int version;

    public QuoteDecline(int i) {
        this.version = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuoteDecline)) {
            return false;
        }
        // Equal only when versions match; version 3 against version 4 gives false.
        return this.version == ((QuoteDecline) obj).version;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.version);
    }

    @Override
    public final String toString() {
        return "QuoteDecline(version=" + this.version + ")";
    }

    // Used by the serializer; bit 0 of the mask marks the field as present.
    public QuoteDecline(int i, int i2) {
        // Mask 1 sets version; mask 0 gives 0 & 1 = 0 and throws with expected mask 1.
        if (1 == (i & 1)) {
            this.version = i2;
        } else {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 1, QuoteDeclineSerializer.INSTANCE.getDescriptor());
            throw null;
        }
    }
}
