/*
 * Effect result whose dispose does nothing, for effects without cleanup.
 */
package app.room2;

public final class NoOpDisposable implements androidx.compose.runtime.DisposableEffectResult {
    @Override
    public final void dispose() {
    }
}
