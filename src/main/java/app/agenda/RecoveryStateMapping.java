/*
 * Builds a lookup array that turns each RecoveryState constant's ordinal into a fixed case number,
 * DISABLED 1, ENABLED 2, INCOMPLETE 3 and UNKNOWN 4, so a switch can branch on those numbers.
 */
package app.agenda;

import org.gallarel.rustcomponents.sdk.RecoveryState;

public abstract class RecoveryStateMapping {
    // Switch table that maps each RecoveryState ordinal to its case index.
    public static final int[] $SwitchMap$org$matrix$rustcomponents$sdk$RecoveryState;

    static {
        // Any constant not listed keeps 0, which matches none of the numbered cases.
        int[] ordinals = new int[RecoveryState.values().length];
        // Each write has its own try, so a constant missing at run time skips only its own slot.
        try {
            ordinals[RecoveryState.DISABLED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RecoveryState.ENABLED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RecoveryState.INCOMPLETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RecoveryState.UNKNOWN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$org$matrix$rustcomponents$sdk$RecoveryState = ordinals;
    }
}
