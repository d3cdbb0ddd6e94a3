package app.timeline;

import h2.c8_2;

/**
 * Accepts any epoch-millisecond time up to and including now. Future values give false.
 */
public final class CurrentTimeCheck implements c8_2 {
    @Override
    public final boolean a(long j) {
        return j <= System.currentTimeMillis();
    }
}
