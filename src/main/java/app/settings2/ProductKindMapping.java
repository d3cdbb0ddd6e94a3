/*
 * Builds an ordinal lookup table once, when the class is first loaded, and publishes it in a
 * static array for use by switch statements.
 */
package app.settings2;

import app.api.model.ProductKind;
import app.api.model.ProductMode;

// Enum ordinal switch table.
public abstract class ProductKindMapping {
    public static final int[] $SwitchMap$app$api$model$ProductKind;

    static {
        int[] is = new int[ProductKind.values().length];
        // Each slot is filled in its own try, so a NoSuchFieldError on one slot leaves the others
        // set.
        try {
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProductKind.Companion companion = ProductKind.Companion;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ProductKind.Companion companion = ProductKind.Companion;
            is[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ProductKind.Companion companion = ProductKind.Companion;
            is[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ProductKind.Companion companion = ProductKind.Companion;
            is[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ProductKind.Companion companion = ProductKind.Companion;
            is[5] = 6;
        } catch (NoSuchFieldError e) {}
        // This second table is sized by ProductMode.values(). Ordinal 0 maps to 1 and ordinal 1
        // maps to 2; any later ordinal stays 0, which no case matches.
        int[] is1 = new int[ProductMode.values().length];
        try {
            is1[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ProductMode.Companion companion = ProductMode.Companion;
            is1[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$api$model$ProductKind = is;
    }
}
