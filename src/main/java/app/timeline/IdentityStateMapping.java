/*
 * Builds, once at class load, a table from IdentityState ordinals to case numbers 1 to 4 for
 * PIN_VIOLATION, VERIFICATION_VIOLATION, VERIFIED and PINNED; every other constant maps to 0.
 */
package app.timeline;

import uniffi.matrix_sdk_crypto.IdentityState;

/**
 * Switch table for identity states.
 */
public abstract class IdentityStateMapping {
    public static final int[] $SwitchMap$uniffi$matrix_sdk_crypto$IdentityState;

    static {
        int[] mapping = new int[IdentityState.values().length];
        // Each NoSuchFieldError catch lets the table still build if that constant is absent at run
        // time, leaving its slot at 0.
        try {
            mapping[IdentityState.PIN_VIOLATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[IdentityState.VERIFICATION_VIOLATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[IdentityState.VERIFIED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[IdentityState.PINNED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$uniffi$matrix_sdk_crypto$IdentityState = mapping;
    }
}
