/*
 * Immutable holder of three web feature flags, built either directly or by deserialization through
 * the seen-mask constructor, which rejects input lacking any of the three fields. copy makes a new
 * instance that takes each flag from the source or from its argument according to the mask bits.
 * equals, hashCode and toString all cover the three flags in the same order.
 */
package app.api.model;


public final class BipeWebSettings {
    public static final BipeWebSettingsCompanion Companion = new BipeWebSettingsCompanion();
    public final boolean webBooking;
    public final boolean webOrders;
    public final boolean webQueue;

    public BipeWebSettings(int seen, boolean webBooking, boolean webOrders, boolean webQueue) {
        // Mask 7 covers bits 0 to 2, one per flag; seen = 5 gives 5 & 7 = 5, not 7, so the
        // missing-field error is raised with the descriptor.
        if (7 != (seen & 7)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(seen, 7, BipeWebSettingsSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.webBooking = webBooking;
        this.webOrders = webOrders;
        this.webQueue = webQueue;
    }

    // Each set bit in n keeps the matching value from the source instance.
    public static BipeWebSettings copy(BipeWebSettings out, boolean webBooking, boolean webOrders, boolean webQueue, int n) {
        if ((n & 1) != 0) {
            webBooking = out.webBooking;
        }
        if ((n & 2) != 0) {
            webOrders = out.webOrders;
        }
        if ((n & 4) != 0) {
            webQueue = out.webQueue;
        }
        // With n = 5, bits 1 and 4 are set, so webBooking and webQueue come from out while
        // webOrders keeps the passed argument.
        return new BipeWebSettings(webBooking, webOrders, webQueue);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BipeWebSettings)) {
            return false;
        }
        BipeWebSettings otherBipeWebSettings = (BipeWebSettings) other;
        if (webBooking != otherBipeWebSettings.webBooking) {
            return false;
        }
        if (webOrders != otherBipeWebSettings.webOrders) {
            return false;
        }
        return webQueue == otherBipeWebSettings.webQueue;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so all three true gives
        // (1231*31 + 1231)*31 + 1231 = 1222383.
        int result = (Boolean.hashCode(webBooking) * 31 + Boolean.hashCode(webOrders)) * 31;
        return Boolean.hashCode(webQueue) + result;
    }

    @Override
    public final String toString() {
        return new StringBuilder("BipeWebSettings(webBooking=").append(webBooking).append(", webOrders=").append(webOrders)
                .append(", webQueue=").append(webQueue).append(")").toString();
    }

    public BipeWebSettings(boolean webBooking, boolean webOrders, boolean webQueue) {
        this.webBooking = webBooking;
        this.webOrders = webOrders;
        this.webQueue = webQueue;
    }
}
