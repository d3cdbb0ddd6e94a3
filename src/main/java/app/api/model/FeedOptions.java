/*
 * Value class carrying one option flag, includeCustomerFirstName; deserialization goes through the
 * seen-mask constructor, which insists that bit 0 is set, while code can use the single-argument
 * constructor. equals, hashCode and toString depend only on that flag.
 */
package app.api.model;


public final class FeedOptions {
    public static final FeedOptionsCompanion Companion = new FeedOptionsCompanion();
    public final boolean includeCustomerFirstName;

    public FeedOptions(int seen, boolean includeCustomerFirstName) {
        // Any seen with bit 0 clear, such as 2, gives 2 & 1 = 0 and raises the missing-field
        // error.
        if (1 != (seen & 1)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 1, FeedOptionsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.includeCustomerFirstName = includeCustomerFirstName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof FeedOptions)) {
            return false;
        }
        FeedOptions otherFeedOptions = (FeedOptions) other;
        return includeCustomerFirstName == otherFeedOptions.includeCustomerFirstName;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode yields 1231 for true and 1237 for false, so equal flags hash alike.
        return Boolean.hashCode(includeCustomerFirstName);
    }

    @Override
    public final String toString() {
        return "FeedOptions(includeCustomerFirstName=" + includeCustomerFirstName + ")";
    }

    public FeedOptions(boolean includeCustomerFirstName) {
        this.includeCustomerFirstName = includeCustomerFirstName;
    }
}
