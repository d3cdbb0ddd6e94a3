/*
 * Builds two ordinal-to-case tables at class load for switch statements: ProfileFact constants map
 * to 1 through 5, and NumberNotice constants map to 1 and 2.
 */
package app.dalbera.model;

import chat.bipe.core.NumberNotice;
import chat.bipe.core.ProfileFact;

public abstract class ProfileFactMapping {
    public static final int[] $SwitchMap$chat$bipe$core$ProfileFact;
    public static final int[] $SwitchMap$chat$bipe$core$NumberNotice;

    static {
        int[] is = new int[ProfileFact.values().length];
        // Each store is guarded so a constant missing at run time leaves its slot 0 instead of
        // failing initialisation; for example NAME's slot holds 3, so case 3 handles NAME.
        try {
            is[ProfileFact.CREATED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProfileFact.PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProfileFact.NAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProfileFact.NUMBER_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            is[ProfileFact.NUMBER_IN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$bipe$core$ProfileFact = is;
        int[] is1 = new int[NumberNotice.values().length];
        try {
            is1[NumberNotice.IN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is1[NumberNotice.OUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$bipe$core$NumberNotice = is1;
    }
}
