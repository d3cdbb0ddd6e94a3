/*
 * Builds a table once, at class load, that maps MembershipChange ordinals to the case numbers 1 to
 * 4 for JOINED, INVITATION_ACCEPTED, KNOCK_ACCEPTED and LEFT. Every other constant maps to 0.
 */
package app.chat3;

import org.gallarel.rustcomponents.sdk.MembershipChange;

public abstract class MembershipChangeMap {

    // Maps MembershipChange ordinals to the case labels used by switches over them.
    public static final int[] $SwitchMap$org$matrix$rustcomponents$sdk$MembershipChange;

    static {
        int[] iArr = new int[MembershipChange.values().length];
        // Each entry is set in its own try block. A constant that is missing from the loaded enum
        // throws NoSuchFieldError, and that only leaves its own slot at 0.
        try {
            iArr[MembershipChange.JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[MembershipChange.INVITATION_ACCEPTED.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[MembershipChange.KNOCK_ACCEPTED.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[MembershipChange.LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        $SwitchMap$org$matrix$rustcomponents$sdk$MembershipChange = iArr;
    }
}
