/*
 * Holds a string and an int. Its static keys are Integer.toString(0, 36) and Integer.toString(1,
 * 36), that is "0" and "1".
 */
package app.text;

import collections.c0_2;

public final class Span {

    public static final String KEY_VALUE;
    public static final String KEY_FLAGS;
    public final String value;
    public final int flags;
    static {
        String versionName = c0_2.a;
        KEY_VALUE = Integer.toString(0, 36);
        KEY_FLAGS = Integer.toString(1, 36);
    }

    public Span(String str, int y) {
        super();
        this.value = str;
        this.flags = y;
    }
}
