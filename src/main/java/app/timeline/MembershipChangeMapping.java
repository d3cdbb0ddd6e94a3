/*
 * Fills three int lookup tables when the class is first loaded. The MembershipChange table is
 * stored in the public static field and maps JOINED through KICKED_AND_BANNED to 1 through 8 by
 * ordinal, leaving any other constant at 0. The ItemKind and StateChangeType tables are written by
 * fixed position instead of by ordinal, giving position n the value n + 1.
 */
package app.timeline;

import app.model.ItemKind;
import org.gallarel.rustcomponents.sdk.MembershipChange;

/**
 * Switch tables for membership changes and the related enums.
 */
public abstract class MembershipChangeMapping {
    public static final int[] $SwitchMap$org$matrix$rustcomponents$sdk$MembershipChange;

    static {
        // Sized from values().length, so every MembershipChange ordinal has a slot and a constant
        // not listed below simply reads 0.
        int[] mapping = new int[MembershipChange.values().length];
        // A NoSuchFieldError here means the named constant is missing at run time; the catch skips
        // that single entry and the remaining entries still fill.
        try {
            mapping[MembershipChange.JOINED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.INVITATION_ACCEPTED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.LEFT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.INVITED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.KNOCK_ACCEPTED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.KICKED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.BANNED.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            mapping[MembershipChange.KICKED_AND_BANNED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        // The field receives the array only after all eight entries have been attempted.
        $SwitchMap$org$matrix$rustcomponents$sdk$MembershipChange = mapping;
        // Positions 0, 1 and 2 are written directly, so ItemKind needs at least three constants;
        // with fewer, the write throws ArrayIndexOutOfBoundsException, which the NoSuchFieldError
        // catches do not handle.
        int[] kindMapping = new int[ItemKind.values().length];
        try {
            kindMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The companion read does not change the stored value; position 1 receives 2 whatever
            // it holds.
            ItemKind.Companion companion = ItemKind.Companion;
            kindMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            ItemKind.Companion companion = ItemKind.Companion;
            kindMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Positions 0 through 14 are written, so StateChangeType must declare at least fifteen
        // constants; for example typeMapping[14] becomes 15.
        int[] typeMapping = new int[StateChangeType.values().length];
        try {
            typeMapping[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Reading StateChangeType.JOINED has no effect on the value written; each block still
            // stores its position plus one.
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[2] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[3] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[4] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[5] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[6] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[7] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[8] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[9] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[10] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[11] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[12] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[13] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            StateChangeType joined = StateChangeType.JOINED;
            typeMapping[14] = 15;
        } catch (NoSuchFieldError e) {
        }
    }
}
