/*
 * Precomputed lookup from ErrorType ordinals to small case numbers: 1 to 3 for three fixed
 * positions and 0 for every other position. Each store sits in its own try, so a NoSuchFieldError
 * skips only that entry.
 */
package app.room2;

import app.api.model.ErrorType;

public abstract class ErrorTypeMapping {
    public static final int[] $SwitchMap$app$api$model$ErrorType;

    static {
        int[] mapping = new int[ErrorType.values().length];
        try {
            kd.e_2 entries = ErrorType.$ENTRIES;
            mapping[9] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            kd.e_2 entries = ErrorType.$ENTRIES;
            mapping[58] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            kd.e_2 entries = ErrorType.$ENTRIES;
            mapping[59] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$app$api$model$ErrorType = mapping;
    }
}
