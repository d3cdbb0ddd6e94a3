/*
 * Holds one string. The static key is Integer.toString(0, 36), which is "0".
 */
package app.text;

import collections.c0_2;

public final class BundleTag {

    public static final String KEY_VALUE;
    public final String value;
    static {
        String versionName = c0_2.a;
        KEY_VALUE = Integer.toString(0, 36);
    }

    public BundleTag(String str) {
        super();
        this.value = str;
    }
}
