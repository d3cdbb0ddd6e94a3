/*
 * Single-flag value class: the seen-mask constructor requires bit 0 before storing enabled, and
 * the plain constructor sets it directly. Equality and hashing depend on that one flag only.
 */
package app.api.model;


public final class FeedEnabled {
    public static final FeedEnabledCompanion Companion = new FeedEnabledCompanion();
    public final boolean enabled;

    public FeedEnabled(int seen, boolean enabled) {
        // seen = 0 or any even value fails this bit-0 check and raises the missing-field error.
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, FeedEnabledSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedEnabled)) {
            return false;
        }
        FeedEnabled otherFeedEnabled = (FeedEnabled) other;
        return enabled == otherFeedEnabled.enabled;
    }

    @Override
    public final int hashCode() {
        // Matches equals: true always hashes to 1231 and false to 1237.
        return Boolean.hashCode(enabled);
    }

    @Override
    public final String toString() {
        return "FeedEnabled(enabled=" + enabled + ")";
    }

    public FeedEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
