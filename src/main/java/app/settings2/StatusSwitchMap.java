/*
 * Maps StatusKind ordinals to switch case numbers: ordinal 12 becomes case 1, ordinal 26 becomes
 * case 2, and every other ordinal stays 0.
 */
package app.settings2;

import app.api.model.StatusKind;

// Enum ordinal switch table.
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$app$api$model$StatusKind;

    static {
        int[] is = new int[StatusKind.values().length];
        try {
            kd.e_2 entries = StatusKind.ENTRIES;
            is[12] = 1;
        } catch (NoSuchFieldError e1) {}
        try {
            kd.e_2 entries = StatusKind.ENTRIES;
            is[26] = 2;
        } catch (NoSuchFieldError e1) {}
        $SwitchMap$app$api$model$StatusKind = is;
    }
}
