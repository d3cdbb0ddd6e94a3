/*
 * Exposes one shared instance, created when the class initializes from a vc.d_2 built with 20 and
 * the main Looper; the instance keeps the vc.d_2 as delegate.
 */
package app.tasks2;

import android.os.Looper;

public final class MainLooperHandler {
    public static final MainLooperHandler INSTANCE;
    public final vc.d_2 delegate;

    static {
        vc.d_2 delegate = new vc.d_2(20);
        Looper mainLooper = Looper.getMainLooper();
        INSTANCE = new MainLooperHandler(delegate, mainLooper);
    }

    public MainLooperHandler(vc.d_2 delegate, Looper looper) {
        this.delegate = delegate;
    }
}
