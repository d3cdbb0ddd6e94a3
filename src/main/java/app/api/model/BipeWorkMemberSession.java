package app.api.model;

import serializers.SerializationHelper;

public final class BipeWorkMemberSession {
    public static final BipeWorkMemberSessionCompanion Companion = new BipeWorkMemberSessionCompanion();
    public final String primaryValue;
    public final String secondaryValue;
    public final String optionalValue;

    /**
     * Bits 0 and 1 mark the first two values as required.
     */
    public BipeWorkMemberSession(String primaryValue, String secondaryValue, int seen, String optionalValue) {
        // For example, seen = 2 gives 2 & 3 = 2, so the missing primaryValue throws.
        if (3 != (seen & 3)) {
            SerializationHelper.throwMissingFieldException(seen, 3, BipeWorkMemberSessionSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        // The third value is optional and stays null when absent.
        if ((seen & 4) == 0) {
            this.optionalValue = null;
        } else {
            this.optionalValue = optionalValue;
        }
    }

    @Override
    public final java.lang.String toString() {
        return org.gallarel.rustcomponents.sdk.a_2.i("BipeWorkMemberSession(", primaryValue, ")");
    }
}
