package app.room2;

/**
 * dispose has no effect, however many times it is called.
 */
public final class NoOpDisposable implements k2.h0_2 {
    @Override
    public final void dispose() {
    }
}
