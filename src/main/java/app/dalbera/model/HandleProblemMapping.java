/*
 * Maps each HandleProblem ordinal to a case number from 1 to 4 at class load, giving switch
 * statements over HandleProblem a dense int table; unmapped slots stay 0.
 */
package app.dalbera.model;

import chat.bipe.core.HandleProblem;

public abstract class HandleProblemMapping {
    public static final int[] $SwitchMap$chat$bipe$core$HandleProblem;

    static {
        int[] is = new int[HandleProblem.values().length];
        // A constant missing at run time is skipped, leaving its slot 0.
        try {
            is[HandleProblem.TOO_SHORT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[HandleProblem.TOO_LONG.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[HandleProblem.INVALID_CHARACTERS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            is[HandleProblem.RESERVED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$chat$bipe$core$HandleProblem = is;
    }
}
