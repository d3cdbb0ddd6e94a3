/*
 * Lookup table from EntryState ordinal to a case number for switch statements. Five ordinals map
 * to 1 through 5, and every other slot stays 0, which falls to the default branch.
 */
package app.settings2;

import app.api.model.EntryState;

public abstract class StateSwitchMap {
    // Switch case indices keyed by EntryState ordinal
    public static final int[] $SwitchMap$app$api$model$EntryState;

    static {
        // Sized from values(), so any EntryState ordinal is a valid index.
        int[] is = new int[EntryState.values().length];
        // Each assignment has its own try, so an error on one entry leaves the others set.
        try {
            kd.e_2 entries = EntryState.entries;
            is[13] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kd.e_2 entries = EntryState.entries;
            is[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kd.e_2 entries = EntryState.entries;
            is[15] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kd.e_2 entries = EntryState.entries;
            is[10] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kd.e_2 entries = EntryState.entries;
            is[25] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$api$model$EntryState = is;
    }
}
