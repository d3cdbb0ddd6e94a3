/*
 * Builds the shared bind intent once, at class load, and limits it to the Play Store package.
 */
package app.valvolix;

import android.content.Intent;

public abstract class PlayStoreIntents {
    public static final Intent bindIntent = new Intent("com.google.android.finsky.ageverification.BIND").setPackage("com.android.vending");
}
