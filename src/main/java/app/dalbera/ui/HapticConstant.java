/*
 * Pairs a haptic feedback constant with the lowest SDK level at which it may be used, as an
 * immutable value compared and hashed by both ints.
 */
package app.dalbera.ui;

import app.compose.CommonHelpers;

/**
 * A haptic feedback constant and the minimum SDK level it needs.
 */
public final class HapticConstant {
    public final int constant;

    public final int minSdk;

    public HapticConstant(int constant, int minSdk) {
        this.constant = constant;
        this.minSdk = minSdk;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof HapticConstant) {
            HapticConstant o = (HapticConstant) other;
            return this.constant == o.constant && this.minSdk == o.minSdk;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash is constant*31 + minSdk. For example, constant 3 with minSdk 0 gives 93, the
        // same hash as constant 0 with minSdk 93.
        return Integer.hashCode(this.minSdk) + (Integer.hashCode(this.constant) * 31);
    }

    @Override
    public String toString() {
        return CommonHelpers.concatMixed("HapticConstant(constant=", this.constant, ", minSdk=", this.minSdk, ")");
    }
}
